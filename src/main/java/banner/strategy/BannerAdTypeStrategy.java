/*
 * Identifies banner ads by publisher id, ad space id and an optional size, so that requests with
 * the same three values share one key. getParams, equals and hashCode all use those three values,
 * and a null size counts as its own case. The strategy always names BannerAdPresenter as the
 * presenter type.
 */
package banner.strategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.repository.CoreAdTypeStrategy;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Presentation strategy describes parameters on which banner ad object can be associated
 */
public final class BannerAdTypeStrategy extends CoreAdTypeStrategy {

    @Nullable
    private final BannerAdSize adSize;

    public BannerAdTypeStrategy(@NonNull String publisherId, @NonNull String adSpaceId, @Nullable BannerAdSize adSize) {
        super(publisherId, adSpaceId);
        this.adSize = adSize;
    }

    @NonNull
    @Override
    public Iterable getParams() {
        // Without a size the list has two entries; with a size, its ordinal is appended, so a size
        // at ordinal 2 gives [publisherId, adSpaceId, 2].
        if (adSize == null) {
            return Arrays.asList(new String[]{this.publisherId, this.adSpaceId});
        } else {
            return Arrays.asList(new Serializable[]{this.publisherId, this.adSpaceId, adSize.ordinal()});
        }
    }

    @NonNull
    @Override
    public Class<? extends AdPresenter> getAdPresenterClass() {
        return BannerAdPresenter.class;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BannerAdTypeStrategy other = (BannerAdTypeStrategy) obj;
        if (!this.publisherId.equals(other.publisherId)) {
            return false;
        }
        if (!this.adSpaceId.equals(other.adSpaceId)) {
            return false;
        }
        // Sizes are compared by reference, which is correct for enum constants and treats two null
        // sizes as equal.
        return this.adSize == other.adSize;
    }

    @Override
    public int hashCode() {
        int result = publisherId.hashCode();
        result = 31 * result + adSpaceId.hashCode();
        // A null size adds 0, so two strategies that are equal under equals with null sizes also
        // share a hash.
        result = 31 * result + (adSize != null ? adSize.hashCode() : 0);
        return result;
    }
}
