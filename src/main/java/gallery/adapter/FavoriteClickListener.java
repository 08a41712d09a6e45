/*
 * Toggles one gallery item in the user's favourites on tap: if UserFavoritesBox has no entry for
 * the item id, it adds the item's data and shows the filled heart on the owning holder's icon;
 * otherwise it removes the entry and shows the unfilled heart.
 */
package gallery.adapter;

import android.view.View;

import com.elrator.rennonix.item.CommonData;
import com.elrator.rennonix.orm.UserFavoritesBox;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class FavoriteClickListener implements View.OnClickListener
{
    public final PaintItemAdapter.GalleryViewHolder owner;
    public final String itemId;
    public final CommonData data;

    public FavoriteClickListener(PaintItemAdapter.GalleryViewHolder owner, String itemId, CommonData data)
    {
        this.owner = owner;
        this.itemId = itemId;
        this.data = data;
    }

    @Override
    public final void onClick(View v)
    {
        // The store is read again on each tap, so the toggle follows the stored state rather than
        // any flag kept in this listener.
        if (UserFavoritesBox.getUserFavorite(itemId) == null) {
            UserFavoritesBox.addFavorites(data);

            owner.favoriteIcon.setImageResource(R.drawable.ic_dailog_like_filled);
        } else {
            UserFavoritesBox.removeFavorites(itemId);

            owner.favoriteIcon.setImageResource(R.drawable.ic_dailog_like_unfilled);
        }
    }
}
