/*
 * Converts a network location list response into a list of LocationModel objects, one per entry
 * and in the same order. mapLocationList walks the response list and hands each entry to
 * mapLocation, which copies its eleven fields positionally into the model. A missing response or a
 * missing list yields an empty list rather than null.
 */
package app.mapper2;

import com.dalnotec.template.core.model.LocationModel;
import com.dalnotec.template.core.network.response.LocationListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LocationMapper {

    private static final LocationModel mapLocation(LocationListResponse.LocationResponse locationResponse) {
        return new LocationModel(locationResponse.getAddressNumber(), locationResponse.getCity(), locationResponse.getCountry(), locationResponse.getDistanceInKm(), locationResponse.getLatitude(), locationResponse.getLongitude(), locationResponse.getMunicipality(), locationResponse.getPlaceName(), locationResponse.getState(), locationResponse.getStreetAddress(), locationResponse.getZipcode());
    }

    @SuppressWarnings("unchecked")
    public static final List<LocationModel> mapLocationList(LocationListResponse map) {
        Iterable locationList;
        ArrayList arrayList;
        if (map == null || (locationList = map.getLocationList()) == null) {
            arrayList = null;
        } else {
            // Capacity comes from collectionSizeOrDefault: the real size when the list is a
            // Collection (3 entries give capacity 3), otherwise 10.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(locationList, 10));
            Iterator iterator = locationList.iterator();
            while (iterator.hasNext()) {
                // Elements are cast to LocationResponse, so each must be of that type and non-null
                // before its getters are read.
                LocationModel model = LocationMapper.mapLocation((LocationListResponse.LocationResponse) iterator.next());
                arrayList2.add(model);
            }
            arrayList = arrayList2;
        }
        return arrayList != null ? arrayList : CollectionsKt.emptyList();
    }

}
