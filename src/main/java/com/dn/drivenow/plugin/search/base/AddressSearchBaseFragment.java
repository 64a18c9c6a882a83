package com.dn.drivenow.plugin.search.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.plugin.base.DnBaseFragment;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFavorite;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchDestination;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSearchResult;
import com.dn.drivenow.util.KeyboardUtils;
import com.dn.drivenow.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the address search screens: the user types an address, the presenter offers favorites, recent
 * destinations and place predictions; a tap on one hands it to the presenter, which looks up its place and
 * reports the chosen address ({@link AddressSearchBasePresenter#onSearchResultClicked(String, com.dn.drivenow.appkit.model.SxDnLocation, com.dn.drivenow.model.places.Place)}).
 * <p>
 * The search field is prefilled with the "arg_address" argument. Before anything is typed, the destinations the
 * presenter offers ({@link #updateDestinationsSearchResults(List)}) are shown, if any.
 */
public abstract class AddressSearchBaseFragment extends DnBaseFragment implements AddressSearchBaseView {

    public static final String ARG_ADDRESS = "arg_address";

    public ImageButton closeButton;
    public EditText searchInput;
    public ImageView clearButton;
    public ProgressBar progressBar;
    public RecyclerView destinationsRecyclerView;
    public RecyclerView searchResultsRecyclerView;

    public GenericListItemAdapter destinationsAdapter;
    public GenericListItemAdapter searchResultsAdapter;

    public abstract AddressSearchBasePresenter getPresenter();

    /**
     * Whether the keyboard opens with the screen.
     */
    public boolean shouldDisplayKeyboard() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = view.findViewById(R.id.address_search_close_button);
        searchInput = view.findViewById(R.id.address_search_input);
        clearButton = view.findViewById(R.id.address_search_clear_button);
        progressBar = view.findViewById(R.id.address_search_progress);
        destinationsRecyclerView = view.findViewById(R.id.address_search_destinations_list);
        searchResultsRecyclerView = view.findViewById(R.id.address_search_results_list);

        initLists();

        closeButton.setOnClickListener(v -> onCloseClicked());
        clearButton.setOnClickListener(v -> onClearClicked());
        searchInput.setOnEditorActionListener(searchActionListener);

        getPresenter().start(this);
        getPresenter().setDestinationsSearchResults();

        searchInput.setText(getInitialSearchQuery());
        searchInput.setSelection(searchInput.getText().length());
        searchInput.addTextChangedListener(searchTextWatcher);
        onSearchInputChanged(searchInput.getText().toString());

        if (shouldDisplayKeyboard()) {
            searchInput.requestFocus();
            KeyboardUtils.showSoftKeyboardWithDelay(getActivity(), searchInput);
        }
    }

    @Override
    public void onDestroyView() {
        if (searchInput != null) {
            searchInput.removeTextChangedListener(searchTextWatcher);
        }
        KeyboardUtils.hideSoftKeyboard(getActivity());
        getPresenter().stop();
        super.onDestroyView();
    }

    public final void initLists() {
        destinationsAdapter = new GenericListItemAdapter();
        destinationsAdapter.setOnItemSelectedListener(onItemSelectedListener);
        destinationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        destinationsRecyclerView.setAdapter(destinationsAdapter);

        searchResultsAdapter = new GenericListItemAdapter();
        searchResultsAdapter.setOnItemSelectedListener(onItemSelectedListener);
        searchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultsRecyclerView.setAdapter(searchResultsAdapter);
    }

    public final String getInitialSearchQuery() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return "";
        }
        return StringUtils.defaultString(arguments.getString(ARG_ADDRESS));
    }

    public final String getSearchQuery() {
        return searchInput == null ? "" : searchInput.getText().toString().trim();
    }

    // region user input
    public final TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onSearchInputChanged(editable.toString().trim());
        }
    };

    public final TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                onSearchConfirmed();
                return true;
            }
            return false;
        }
    };

    /**
     * Blank input offers the stored destinations, favorites and recent addresses; typed input asks for places too.
     */
    public void onSearchInputChanged(String query) {
        boolean isQueryBlank = StringUtils.isBlank(query);
        ViewUtils.setViewVisibility(clearButton, !isQueryBlank);

        if (isQueryBlank) {
            getPresenter().currentPredictions = null;
            searchResultsAdapter.setItems(new ArrayList<GenericListItem>());
        }
        getPresenter().getPredictions(query, !isQueryBlank);
        updateListsVisibility();
    }

    /**
     * The user confirmed the typed text (keyboard action): looks up the address as typed.
     */
    public void onSearchConfirmed() {
        String query = getSearchQuery();
        if (StringUtils.isBlank(query)) {
            return;
        }
        KeyboardUtils.hideSoftKeyboard(getActivity());
        getPresenter().onDestinationAddressClicked(query, GenericListItemSearchResult.Type.SEARCH, null);
    }

    public void onCloseClicked() {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        getPresenter().onCloseButtonClicked();
    }

    public void onClearClicked() {
        searchInput.setText("");
        searchInput.requestFocus();
    }

    public final GenericListItemAdapter.OnItemSelectedListener onItemSelectedListener = new GenericListItemAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(GenericListItemAdapter.ViewHolder viewHolder, GenericListItem item, int position) {
            onListItemSelected(item);
        }
    };

    public void onListItemSelected(GenericListItem item) {
        if (item instanceof GenericListItemFavorite) {
            Favorite favorite = ((GenericListItemFavorite) item).getFavorite();
            if (favorite == null || favorite.isIntermediateState()) {
                return;
            }
            KeyboardUtils.hideSoftKeyboard(getActivity());
            if (favorite.isFavoritedState()) {
                getPresenter().onFavoriteClicked(favorite);
            } else {
                getPresenter().onDestinationAddressClicked(favorite.getAddress(), GenericListItemSearchResult.Type.SEARCH, favorite.getPlaceId());
            }
        } else if (item instanceof GenericListItemSearchResult) {
            GenericListItemSearchResult searchResult = (GenericListItemSearchResult) item;
            String placeId = item instanceof GenericListItemSearchDestination ? ((GenericListItemSearchDestination) item).getPlaceId() : null;
            KeyboardUtils.hideSoftKeyboard(getActivity());
            getPresenter().onDestinationAddressClicked(searchResult.getAddress(), searchResult.getType(), placeId);
        }
    }
    // endregion user input

    public final void updateListsVisibility() {
        boolean showDestinations = StringUtils.isBlank(getSearchQuery()) && destinationsAdapter.getItemCount() > 0;
        ViewUtils.setViewVisibility(destinationsRecyclerView, showDestinations);
        ViewUtils.setViewVisibility(searchResultsRecyclerView, !showDestinations);
    }

    // region AddressSearchBaseView
    @Override
    public void updateDestinationsSearchResults(List<GenericListItem> searchItems) {
        if (destinationsAdapter == null) {
            return;
        }
        destinationsAdapter.setItems(searchItems == null ? new ArrayList<GenericListItem>() : searchItems);
        updateListsVisibility();
    }

    @Override
    public void updateSearchResults(List<GenericListItem> searchListItems) {
        if (searchResultsAdapter == null) {
            return;
        }
        searchResultsAdapter.setItems(searchListItems == null ? new ArrayList<GenericListItem>() : searchListItems);
        updateListsVisibility();
    }

    @Override
    public void toggleSearchResultsLoading(boolean isLoading) {
        ViewUtils.setViewVisibility(progressBar, isLoading);
    }

    @Override
    public void notifyFavoriteItemChanged(String id, Favorite.State favoriteState) {
        int position = getFavoriteItemPosition(id);
        if (position < 0) {
            return;
        }
        ((GenericListItemFavorite) searchResultsAdapter.getItem(position)).getFavorite().setState(favoriteState);
        searchResultsAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyFavoriteItemChanged(SxDnFavoriteAddress favoriteAddress, String favoriteId, Favorite.State favoriteState) {
        int position = getFavoriteItemPosition(favoriteId);
        if (position < 0) {
            return;
        }
        Favorite favorite = ((GenericListItemFavorite) searchResultsAdapter.getItem(position)).getFavorite();
        favorite.setState(favoriteState);
        if (favoriteAddress != null && favorite.getFavoriteAddress() != null) {
            favorite.getFavoriteAddress().setId(favoriteAddress.getId());
            favorite.getFavoriteAddress().setTitle(favoriteAddress.getTitle());
        }
        searchResultsAdapter.notifyItemChanged(position);
    }
    // endregion AddressSearchBaseView

    public final int getFavoriteItemPosition(String favoriteId) {
        if (searchResultsAdapter == null || favoriteId == null) {
            return -1;
        }
        List<GenericListItem> items = searchResultsAdapter.getItems();
        for (int index = 0; index < items.size(); index++) {
            GenericListItem item = items.get(index);
            if (item instanceof GenericListItemFavorite
                    && ((GenericListItemFavorite) item).getFavorite() != null
                    && favoriteId.equals(((GenericListItemFavorite) item).getFavorite().getId())) {
                return index;
            }
        }
        return -1;
    }
}
