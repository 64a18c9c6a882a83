/*
 * Resolves the {density} placeholder in image URLs carried by appkit models, substituting an
 * identifier from ImageExtensionsKt. Most getters delegate to replaceDensity. Car URLs whose
 * provider matches the special-cased SxDnProvider constant take a separate identifier through
 * replaceDensityForCar2Go. Cities are updated in place instead of returning strings.
 */
package com.dn.drivenow.util.wrapper;

import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnCarTutorialSectionItem;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnCityList;
import com.dn.drivenow.appkit.model.SxDnInsurance;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.appkit.model.SxDnPartnerPackage;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSubSectionItem;
import com.dn.drivenow.util.ImageExtensionsKt;

import org.apache.commons.lang3.StringUtils;

public class UrlWrapperUtils {

    /**
     * Mutates each city in place and returns the same list object, while null input returns null.
     */
    public static SxDnCityList decodeCitiesBaseImageUrl(SxDnCityList cities) {
        if (cities == null) {
            return null;
        }
        for (SxDnCity city : cities) {
            String baseUrl = city.getImageBaseUrl();
            // Cities without a base URL are skipped, which leaves any earlier decoded URL
            // untouched. A blank base URL sets the decoded URL to null.
            if (baseUrl == null) {
                continue;
            }
            city.setImageDecodedUrl(replaceDensity(baseUrl));
        }
        return cities;
    }

    public static String getCarImageUrl(SxDnCar car) {
        // Both branches return null for a null image URL, but only the default branch also maps
        // blank strings to null.
        if (car.getProvider() == SxDnProvider.CAR2GO) {
            return replaceDensityForCar2Go(car.getImageUrl());
        }
        return replaceDensity(car.getImageUrl());
    }

    public static String getCarTutorialSectionItemImageUrl(SxDnCarTutorialSectionItem sectionItem) {
        return replaceDensity(sectionItem.getContent());
    }

    public static String getFuelingTutorialSectionItemImageUrl(SxDnCarFuelingTutorialSubSectionItem sectionItem) {
        return replaceDensity(sectionItem.getContent());
    }

    public static String getInsuranceImageUrl(SxDnInsurance insurance) {
        return replaceDensity(insurance.getImageUrl());
    }

    public static String getMarketingMessageImageUrl(SxDnMarketingMessage marketingMessage) {
        return replaceDensity(marketingMessage.getTitleImageUrl());
    }

    public static String getPartnerPackageImageUrl(SxDnPartnerPackage partnerPackage) {
        return replaceDensity(partnerPackage.getImageUrl());
    }

    public static String replaceDensity(String imageUrl) {
        // Empty or whitespace-only URLs become null, so callers see a single value meaning no
        // image.
        if (StringUtils.isBlank(imageUrl)) {
            return null;
        }
        return imageUrl.replace("{density}", ImageExtensionsKt.getAndroidDensityIdentifier());
    }

    public static String replaceDensityForCar2Go(String imageUrl) {
        // Unlike replaceDensity, this checks only for null, so an empty or blank URL comes back
        // unchanged.
        if(imageUrl == null) {
            return null;
        }

        return imageUrl.replace("{density}",
                ImageExtensionsKt.getAndroidDensityIdentifierForCar2Go());
    }
}
