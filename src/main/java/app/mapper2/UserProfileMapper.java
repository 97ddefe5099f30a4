/*
 * Turns a UserResponse into a UserProfileModel, tolerating a null response or null nested parts by
 * passing null for the matching model fields. map reads each user field separately, parses the
 * birth date and delegates consent channels to UserConsentMapper. Loyalty and metadata are built
 * through the private helpers, each descending one level: loyalty to taste profile to per-drink
 * items, and metadata to credentials. Nothing is cached or shared between calls.
 */
package app.mapper2;

import app.util.DateTimeKt;
import com.dalnotec.template.core.model.Gender;
import com.dalnotec.template.core.model.UserProfileModel;
import com.dalnotec.template.core.network.response.ConsentManagementChannelResponse;
import com.dalnotec.template.core.network.response.UserResponse;

import java.time.LocalDate;
import java.util.List;

public abstract class UserProfileMapper {

    /**
     * Copies the five taste fields of one drink item as they are; the caller ensures the item is
     * non-null.
     */
    private static final UserProfileModel.LoyaltyModel.TasteProfileModel.TasteProfileItemModel mapTasteProfileItem(UserResponse.LoyaltyResponse.TasteProfileResponse.TasteProfileItemResponse response) {
        return new UserProfileModel.LoyaltyModel.TasteProfileModel.TasteProfileItemModel(response.getType(), response.getMilk(), response.getFlavor(), response.getFlavored(), response.getSweetness());
    }

    private static final UserProfileModel.LoyaltyModel.TasteProfileModel mapTasteProfile(UserResponse.LoyaltyResponse.TasteProfileResponse response) {
        UserResponse.LoyaltyResponse.TasteProfileResponse.TasteProfileItemResponse coffee;
        UserResponse.LoyaltyResponse.TasteProfileResponse.TasteProfileItemResponse tea;
        UserResponse.LoyaltyResponse.TasteProfileResponse.TasteProfileItemResponse iceBlended;
        // Each of coffee, tea and ice blended is mapped only when present, so a profile with only
        // coffee yields a model whose tea and ice blended entries are null.
        return new UserProfileModel.LoyaltyModel.TasteProfileModel((coffee = response.getCoffee()) != null ? mapTasteProfileItem(coffee) : null, (tea = response.getTea()) != null ? mapTasteProfileItem(tea) : null, (iceBlended = response.getIceBlended()) != null ? mapTasteProfileItem(iceBlended) : null);
    }

    private static final UserProfileModel.LoyaltyModel mapLoyalty(UserResponse.LoyaltyResponse response) {
        UserResponse.LoyaltyResponse.TasteProfileResponse tasteProfile;
        // The completed-profile flag is passed through as read; the taste profile becomes null
        // when absent.
        return new UserProfileModel.LoyaltyModel(response.isCompletedProfile(), (tasteProfile = response.getTasteProfile()) != null ? mapTasteProfile(tasteProfile) : null);
    }

    private static final UserProfileModel.MetadataModel.CredentialsModel mapCredentials(UserResponse.UserProfileResponse.MetadataResponse.CredentialsResponse response) {
        // Only the getSessionmUserId value is carried over from the credentials.
        return new UserProfileModel.MetadataModel.CredentialsModel(response.getSessionmUserId());
    }

    private static final UserProfileModel.MetadataModel mapMetadata(UserResponse.UserProfileResponse.MetadataResponse response) {
        UserResponse.UserProfileResponse.MetadataResponse.CredentialsResponse credentials;
        // Absent credentials give a metadata model holding null credentials, not a null metadata
        // model.
        return new UserProfileModel.MetadataModel((credentials = response.getCredentials()) != null ? mapCredentials(credentials) : null);
    }

    /**
     * Accepts null; every model field then comes out null, but the model itself is still built.
     */
    public static final UserProfileModel map(UserResponse response) {

        UserResponse.UserProfileResponse birthDateUser;
        String birthDate;
        LocalDate date;
        UserResponse.UserProfileResponse consentUser;
        List<ConsentManagementChannelResponse> consentManagementChannelList;
        UserResponse.UserProfileResponse emailUser;
        UserResponse.UserProfileResponse firstNameUser;
        UserResponse.UserProfileResponse genderUser;
        UserResponse.UserProfileResponse globalIdUser;
        UserResponse.UserProfileResponse idUser;
        UserResponse.UserProfileResponse guestUser;
        UserResponse.UserProfileResponse lastNameUser;
        UserResponse.UserProfileResponse nationalityUser;
        UserResponse.UserProfileResponse phoneUser;
        UserResponse.UserProfileResponse purchaseCountUser;
        UserProfileModel.MetadataModel metadataModel;
        UserProfileModel.LoyaltyModel loyalty;
        UserResponse.UserProfileResponse metadataUser;
        UserResponse.UserProfileResponse.MetadataResponse metadata;
        // The short-circuit chain stops at the first null among response, user and birth date,
        // leaving date null; otherwise the string is parsed with the pattern yyyy-MM-dd, as in
        // 1990-05-17.
        if (response == null || (birthDateUser = response.getUser()) == null || (birthDate = birthDateUser.getBirthDate()) == null) {
            date = null;
        } else {
            date = DateTimeKt.parseLocalDate(birthDate, "yyyy-MM-dd");
        }
        // The consent list is converted only when response, user and list are all present; an
        // empty list is still handed to UserConsentMapper.
        List list = (response == null || (consentUser = response.getUser()) == null || (consentManagementChannelList = consentUser.getConsentManagementChannelList()) == null) ? null : UserConsentMapper.toConsentManagementChannelModelList(consentManagementChannelList);
        // Each scalar field repeats the response and user null checks on its own, calling getUser
        // once per field, so all ten come out null together when either is missing.
        String email = (response == null || (emailUser = response.getUser()) == null) ? null : emailUser.getEmail();
        String firstName = (response == null || (firstNameUser = response.getUser()) == null) ? null : firstNameUser.getFirstName();
        Gender gender = (response == null || (genderUser = response.getUser()) == null) ? null : genderUser.getGender();
        String globalId = (response == null || (globalIdUser = response.getUser()) == null) ? null : globalIdUser.getGlobalId();
        String id = (response == null || (idUser = response.getUser()) == null) ? null : idUser.getId();
        Boolean guest = (response == null || (guestUser = response.getUser()) == null) ? null : guestUser.isGuest();
        String lastName = (response == null || (lastNameUser = response.getUser()) == null) ? null : lastNameUser.getLastName();
        String nationality = (response == null || (nationalityUser = response.getUser()) == null) ? null : nationalityUser.getNationality();
        String phone = (response == null || (phoneUser = response.getUser()) == null) ? null : phoneUser.getPhone();
        Integer purchaseCount = (response == null || (purchaseCountUser = response.getUser()) == null) ? null : purchaseCountUser.getPurchaseCount();
        // Loyalty is read from the top-level response, not from the user, so it can be present
        // even when the user part is null.
        UserResponse.LoyaltyResponse loyaltyResponse = response != null ? response.getLoyalty() : null;
        if (loyaltyResponse != null) {
            loyalty = UserProfileMapper.mapLoyalty(loyaltyResponse);
        } else {
            loyalty = null;
        }

        // Metadata needs both the user and its metadata part; when either is null the model gets
        // null metadata.
        if (response == null || (metadataUser = response.getUser()) == null || (metadata = metadataUser.getMetadata()) == null) {
            metadataModel = null;
        } else {
            metadataModel = UserProfileMapper.mapMetadata(metadata);
        }
        // Arguments are positional: id comes before guest and globalId after it, an order that
        // differs from the locals above and must match the UserProfileModel constructor.
        return new UserProfileModel(date, list, email, firstName, gender, id, guest, globalId, lastName, nationality, phone, purchaseCount, loyalty, metadataModel);
    }

}
