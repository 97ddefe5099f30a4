/*
 * Builds a RemoteConfigUiModel from a possibly null remote config. It reads six boolean feature
 * flags and two version strings, each guarded against a null config.
 */
package app.store3;

import com.dalnotec.template.core.model.RemoteConfigModel;

import app.util.BooleanKt;

public abstract class FeatureFlagsMapper {
    public static final RemoteConfigUiModel toFeatureFlags(final RemoteConfigModel remoteConfigModel) {
        String key = null;
        // When the config is null, null is passed to BooleanKt.isTrue for each flag, so its
        // handling of null decides every flag's value.
        boolean trueOrFalse1 = BooleanKt.isTrue(remoteConfigModel != null ? remoteConfigModel.getBoolean("ff_promotion_enabled") : null);
        boolean trueOrFalse2 = BooleanKt.isTrue(remoteConfigModel != null ? remoteConfigModel.getBoolean("ff_pickup_enabled") : null);
        boolean trueOrFalse3 = BooleanKt.isTrue(remoteConfigModel != null ? remoteConfigModel.getBoolean("ff_guest_experience_enabled") : null);
        boolean trueOrFalse4 = BooleanKt.isTrue(remoteConfigModel != null ? remoteConfigModel.getBoolean("ff_app_rating_enabled") : null);
        boolean trueOrFalse5 = BooleanKt.isTrue(remoteConfigModel != null ? remoteConfigModel.getBoolean("ff_game_campaign_enabled") : null);
        boolean trueOrFalse6 = BooleanKt.isTrue(remoteConfigModel != null ? remoteConfigModel.getBoolean("ff_game_campaign_widget_enabled") : null);
        String notNullOrNAString = remoteConfigModel != null ? remoteConfigModel.getString("min_required_version") : null;
        // A missing version string becomes an empty string, so the model never holds null for
        // either version.
        if (notNullOrNAString == null) {
            notNullOrNAString = "";
        }
        if (remoteConfigModel != null) {
            key = remoteConfigModel.getString("min_recommended_version");
        }
        if (key == null) {
            key = "";
        }
        // The arguments are positional: the six flags and two versions must keep this order to
        // match the model's constructor.
        return new RemoteConfigUiModel(trueOrFalse1, trueOrFalse2, trueOrFalse3, trueOrFalse4, trueOrFalse5, trueOrFalse6, notNullOrNAString, key);
    }
}
