package com.valvivia.app.objects.blog;

import java.io.Serializable;

/**
 * The avatar sizes of a blog post author. Nothing reads them.
 */
public class BlogPostAuthorAvatars implements Serializable {
}
