/*
 * Renders a contact text as Markdown into a TextView with tappable links. onCreate reads the
 * "contact" and "contact_html" arguments and trims them. onCreateView parses "contact_html" when
 * it is non-empty, otherwise "contact", and renders it through commonmark and Markwon.
 * MyLinkMovementMethod records which link was touched, and the view's click listener then opens it
 * through MainActivity.openUrl. If any step throws an Exception or an Error, the raw string is
 * shown instead. The light typeface is applied on both paths.
 */
package com.valvivia.app.fragments.items.pagination;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.MyLinkMovementMethod;
import com.valvivia.app.misc.TypefaceService;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

import ru.noties.markwon.SpannableConfiguration;
import ru.noties.markwon.renderer.SpannableRenderer;

public class ContactFragment extends Fragment {

    private String contact;
    /**
     * Parsed as Markdown exactly like contact; when non-empty, it takes priority over contact.
     */
    private String contact_html;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_version_contact, container, false);

        final TextView contact_text_view = rootView.findViewById(R.id.fragment_version_contact_text);
        try {
            final Parser parser = new Parser.Builder().build();
            final SpannableRenderer renderer = new SpannableRenderer();
            final SpannableConfiguration config = SpannableConfiguration.create(getContext());

            final Node parsed;

            // Chooses the source: with contact_html "" and contact "x", the parser gets "x".
            if (contact_html != null && contact_html.length() > 0) {
                parsed = parser.parse(contact_html);
            } else {
                parsed = parser.parse(contact);
            }

            // The listener below reads this method's state, so it must be the instance set on the
            // view.
            final MyLinkMovementMethod method = new MyLinkMovementMethod();
            contact_text_view.setMovementMethod(method);
            contact_text_view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Acts only when the movement method reports a link tap with a non-null
                    // target; taps on plain text do nothing.
                    if (method.isLinkClicked() && method.getClickedLink() != null) {

                        try {
                            ((MainActivity) ContactFragment.this.getActivity()).openUrl(Uri.parse(method.getClickedLink()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            // Sets the rendered spans after the movement method is installed, so the links in them
            // respond to touch.
            contact_text_view.setText(renderer.render(config, parsed));
            // Expose a click action to accessibility services while the view itself is reported as not clickable
            ViewCompat.setAccessibilityDelegate(contact_text_view, new AccessibilityDelegateCompat() {
                @Override public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (info != null) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                        info.setClickable(false);
                    }
                }
            });

        } catch (Exception ex) {
            // Shows the unrendered string with the same precedence as the parser input.
            if (contact_html != null && contact_html.length() > 0) {
                contact_text_view.setText(contact_html);
            } else {
                contact_text_view.setText(contact);
            }
        } catch (Error err) {
            // Errors raised on the rendering path get the same raw-text fallback as exceptions.
            if (contact_html != null && contact_html.length() > 0) {
                contact_text_view.setText(contact_html);
            } else {
                contact_text_view.setText(contact);
            }
        }

        try {
            // Runs after either branch, so rendered and fallback text share the light typeface.
            contact_text_view.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not retained, so a recreated fragment reads and trims the arguments again.
        setRetainInstance(false);

        if (getArguments() != null) {
            this.contact = getArguments().getString("contact");
            this.contact_html = getArguments().getString("contact_html");
        }

        try {
            // Only non-empty strings are trimmed and null stays null. A whitespace-only
            // contact_html becomes "", so onCreateView then falls back to contact.
            if (contact != null && contact.length() > 0) {
                contact = contact.trim();
            }

            if (contact_html != null && contact_html.length() > 0) {
                contact_html = contact_html.trim();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
