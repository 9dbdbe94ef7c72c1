/*
 * Carries the options for launching GuideActivity: a Builder collects labels, sections, excluded
 * IDs, visibility flags and UiConfig filters, then produces a GuideConfiguration snapshot that
 * ConfigurationHelper places into an Intent. When a GuideConfiguration is among the filters given
 * to createIntent or show, its values override the builder's before the snapshot is taken. Static
 * getters on both classes expose the fields and are what the constructor and applyConfigurations
 * read. show builds the intent and launches it through startActivityTracked.
 */
package zendesk.support.guide;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zendesk.commonui.ConfigurationHelper;
import zendesk.commonui.UiConfig;

public class GuideConfiguration implements UiConfig {

    public final List<String> labels;
    public final List<String> sections;
    public final String[] excludedIds;
    public final boolean showConversations;
    public final boolean showContactUs;
    public final boolean showArticles;
    public final boolean showSupportTickets;
    /**
     * Unlike the other fields this one is not final, and it holds the same list object that was
     * given to applyConfigurations.
     */
    public List<UiConfig> filters;
    public final boolean showCategories;

    /**
     * Returns the sections list.
     */
    public static List<String> getSections(GuideConfiguration guideConfiguration) {
        return guideConfiguration.sections;
    }

    public static boolean isSupportTicketsShown(GuideConfiguration guideConfiguration) {
        return guideConfiguration.showSupportTickets;
    }

    public static boolean isArticlesShown(GuideConfiguration guideConfiguration) {
        return guideConfiguration.showArticles;
    }

    public static String[] getExcludedIds(GuideConfiguration guideConfiguration) {
        return guideConfiguration.excludedIds;
    }

    public static boolean isContactUsShown(GuideConfiguration guideConfiguration) {
        return guideConfiguration.showContactUs;
    }

    public static boolean isConversationsShown(GuideConfiguration guideConfiguration) {
        return guideConfiguration.showConversations;
    }

    public static List<String> getLabels(GuideConfiguration guideConfiguration) {
        return guideConfiguration.labels;
    }


    /**
     * Values come from the Builder's fields, each read through its static getter.
     */
    public GuideConfiguration(Builder builder) {
        // Fields take the builder's references directly, so the lists and array are shared with
        // the builder, not copied.
        labels = Builder.getLabels(builder);
        sections = Builder.getSections(builder);
        excludedIds = Builder.getExcludedIds(builder);
        showConversations = Builder.isConversationsShown(builder);
        // Reads the field directly rather than through a getter; the value is the same.
        showArticles = builder.showArticles;
        showSupportTickets = Builder.isSupportTicketsShown(builder);
        showContactUs = Builder.isContactUsShown(builder);
        filters = Builder.getFilters(builder);
        showCategories = Builder.isCategoriesShown(builder);
    }

    /**
     * Builder to construct {@link GuideConfiguration} by accepting all configurations
     */
    public static class Builder {
        public List<String> labels;
        public List<String> sections;
        public String[] excludedIds;
        public boolean showConversations;
        public boolean showArticles;
        public boolean showCategories;
        public boolean showContactUs;
        public boolean showSupportTickets;
        public List<UiConfig> filters;

        /**
         * Defaults: empty lists and array, every visibility flag on except showSupportTickets, and
         * a new mutable filter list.
         */
        public Builder() {
            labels = Collections.emptyList();
            sections = Collections.emptyList();
            excludedIds = new String[0];
            showConversations = true;
            showContactUs = true;
            showArticles = true;
            showSupportTickets = false;
            filters = new ArrayList<>();
            showCategories = true;
        }

        // Reports the intent to SafeDK before starting the activity; a null intent is ignored.
        public static void startActivityTracked(Context context, Intent intent) {
            // The debug line is logged before the null check, so it is written even when nothing
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            BrandSafetyUtils.detectAdClick(intent, "com.zendesk");
            context.startActivity(intent);
        }

        /**
         * Builds the intent from the varargs filters, which also updates this builder's fields,
         * then launches it.
         */
        public void show(Context context, UiConfig... filters) {
            startActivityTracked(context, createIntent(context, filters));
        }

        public Intent createIntent(Context context, List<UiConfig> filters) {
            // Must run before build(), so any GuideConfiguration among the filters is reflected in
            // the snapshot placed in the intent.
            applyConfigurations(filters);
            Intent intent = new Intent(context, GuideActivity.class);
            // The builder stays changed afterwards, so a second createIntent call starts from the
            // values applied by the first.
            ConfigurationHelper.addToIntent(intent, build());
            return intent;
        }

        public Intent createIntent(Context context, UiConfig... filters) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, and that list
            // becomes this builder's filters.
            return createIntent(context, Arrays.asList(filters));
        }

        public UiConfig build() {
            // Each call returns a new snapshot of the builder's current fields.
            return new GuideConfiguration(this);
        }

        public final void applyConfigurations(List<UiConfig> filters) {
            // The filter list is stored even when no GuideConfiguration is found in it.
            this.filters = filters;
            GuideConfiguration guideConfiguration = ConfigurationHelper.findConfiguration(filters, GuideConfiguration.class);
            // Seven values are copied from the found configuration; showCategories and filters
            // keep this builder's values. For example, after setShowContactUs(false), a filter
            // configuration with showContactUs true sets it back to true.
            if (guideConfiguration != null) {
                showConversations = GuideConfiguration.isConversationsShown(guideConfiguration);
                labels = GuideConfiguration.getLabels(guideConfiguration);
                sections = GuideConfiguration.getSections(guideConfiguration);
                showSupportTickets = GuideConfiguration.isSupportTicketsShown(guideConfiguration);
                showArticles = GuideConfiguration.isArticlesShown(guideConfiguration);
                excludedIds = GuideConfiguration.getExcludedIds(guideConfiguration);
                showContactUs = GuideConfiguration.isContactUsShown(guideConfiguration);
            }
        }

        /**
         * Enable/disable showing Conversations.
         *
         * @param showConversations Whether Conversations are shown
         * @return {@link Builder} object
         */
        public Builder setShowConversations(boolean showConversations) {
            this.showConversations = showConversations;
            return this;
        }

        /**
         * Enable/disable showing Contact Us.
         *
         * @param showContactUs Whether Contact Us is shown
         * @return {@link Builder} object
         */
        public Builder setShowContactUs(boolean showContactUs) {
            this.showContactUs = showContactUs;
            return this;
        }

        /**
         * Static accessors the GuideConfiguration constructor uses to read the builder's fields.
         */
        public static List<String> getLabels(Builder builder) {
            return builder.labels;
        }

        public static List<String> getSections(Builder builder) {
            return builder.sections;
        }

        public static String[] getExcludedIds(Builder builder) {
            return builder.excludedIds;
        }

        public static boolean isConversationsShown(Builder builder) {
            return builder.showConversations;
        }

        public static boolean isSupportTicketsShown(Builder builder) {
            return builder.showSupportTickets;
        }

        public static boolean isContactUsShown(Builder builder) {
            return builder.showContactUs;
        }

        public static List<UiConfig> getFilters(Builder builder) {
            return builder.filters;
        }

        public static boolean isCategoriesShown(Builder builder) {
            return builder.showCategories;
        }
    }
}
