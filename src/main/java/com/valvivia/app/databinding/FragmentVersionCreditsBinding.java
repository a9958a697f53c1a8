/*
 * Binds the fragment_version_credits layout: a LinearLayout root holding an outer container plus
 * two parallel groups, each made of a LinearLayout container, a RelativeLayout divider and a
 * TextView title. Control runs from inflate, which builds and optionally attaches the tree, into
 * bind, which resolves all seven children before the private constructor stores them. getRoot
 * returns the root, and all the references are non-null once bind returns.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind calls the private constructor, so no instance exists with a missing view.
 */
public final class FragmentVersionCreditsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The two container fields are plain LinearLayouts; the binding only exposes them, and
     * anything added to them at run time is the caller's concern.
     */
    public final LinearLayout fragmentVersionCreditsCompaniesContainer;

    /**
     * Both dividers are typed RelativeLayout, so a divider in the layout that is a View of any
     * other class makes bind throw ClassCastException at the assignment.
     */
    public final RelativeLayout fragmentVersionCreditsCompaniesDivider;

    public final TextView fragmentVersionCreditsCompaniesTitle;

    /**
     * A separate required container next to the companies and series ones; bind checks it fourth,
     * between the two groups.
     */
    public final LinearLayout fragmentVersionCreditsContainer;

    public final LinearLayout fragmentVersionCreditsSeriesContainer;

    public final RelativeLayout fragmentVersionCreditsSeriesDivider;

    public final TextView fragmentVersionCreditsSeriesTitle;

    private FragmentVersionCreditsBinding(LinearLayout rootView,
            LinearLayout fragmentVersionCreditsCompaniesContainer,
            RelativeLayout fragmentVersionCreditsCompaniesDivider, TextView fragmentVersionCreditsCompaniesTitle,
            LinearLayout fragmentVersionCreditsContainer, LinearLayout fragmentVersionCreditsSeriesContainer,
            RelativeLayout fragmentVersionCreditsSeriesDivider, TextView fragmentVersionCreditsSeriesTitle) {
        this.rootView = rootView;
        this.fragmentVersionCreditsCompaniesContainer = fragmentVersionCreditsCompaniesContainer;
        this.fragmentVersionCreditsCompaniesDivider = fragmentVersionCreditsCompaniesDivider;
        this.fragmentVersionCreditsCompaniesTitle = fragmentVersionCreditsCompaniesTitle;
        this.fragmentVersionCreditsContainer = fragmentVersionCreditsContainer;
        this.fragmentVersionCreditsSeriesContainer = fragmentVersionCreditsSeriesContainer;
        this.fragmentVersionCreditsSeriesDivider = fragmentVersionCreditsSeriesDivider;
        this.fragmentVersionCreditsSeriesTitle = fragmentVersionCreditsSeriesTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentVersionCreditsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true with a null parent throws NullPointerException at addView; passing a parent
     * with false only sizes the root for it.
     */
    public static FragmentVersionCreditsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that attaching, when asked for, happens in one place
        // below.
        View root = inflater.inflate(R.layout.fragment_version_credits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in a fixed order and stops at the first one that ViewBindings.findChildViewById returns as null. id
     * then names that view in the NullPointerException thrown below.
     */
    public static FragmentVersionCreditsBinding bind(View rootView) {
        // Holds the id of the lookup in progress; it is the only value read after the block when a
        // lookup fails.
        int id;
        missingId: {
            id = R.id.fragment_version_credits_companies_container;
            // Uses the constant directly; its value matches the one just stored in id.
            LinearLayout fragmentVersionCreditsCompaniesContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_version_credits_companies_container);
            if (fragmentVersionCreditsCompaniesContainer != null) {
                id = R.id.fragment_version_credits_companies_divider;
                RelativeLayout fragmentVersionCreditsCompaniesDivider = ViewBindings.findChildViewById(rootView, id);
                if (fragmentVersionCreditsCompaniesDivider != null) {
                    id = R.id.fragment_version_credits_companies_title;
                    TextView fragmentVersionCreditsCompaniesTitle = ViewBindings.findChildViewById(rootView, id);
                    if (fragmentVersionCreditsCompaniesTitle != null) {
                        id = R.id.fragment_version_credits_container;
                        LinearLayout fragmentVersionCreditsContainer = ViewBindings.findChildViewById(rootView, id);
                        if (fragmentVersionCreditsContainer != null) {
                            id = R.id.fragment_version_credits_series_container;
                            LinearLayout fragmentVersionCreditsSeriesContainer = ViewBindings.findChildViewById(rootView, id);
                            if (fragmentVersionCreditsSeriesContainer != null) {
                                id = R.id.fragment_version_credits_series_divider;
                                RelativeLayout fragmentVersionCreditsSeriesDivider = ViewBindings.findChildViewById(rootView, id);
                                if (fragmentVersionCreditsSeriesDivider != null) {
                                    id = R.id.fragment_version_credits_series_title;
                                    TextView fragmentVersionCreditsSeriesTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (fragmentVersionCreditsSeriesTitle != null) {
                                        // The cast throws ClassCastException if the layout root is
                                        // not a LinearLayout, even though all seven children were
                                        // found.
                                        return new FragmentVersionCreditsBinding((LinearLayout) rootView, fragmentVersionCreditsCompaniesContainer, fragmentVersionCreditsCompaniesDivider, fragmentVersionCreditsCompaniesTitle, fragmentVersionCreditsContainer, fragmentVersionCreditsSeriesContainer, fragmentVersionCreditsSeriesDivider, fragmentVersionCreditsSeriesTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the series divider is missing, the first five lookups succeed and id holds
        // R.id.fragment_version_credits_series_divider, so the series title is never looked up and
        // is not reported even if it is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
