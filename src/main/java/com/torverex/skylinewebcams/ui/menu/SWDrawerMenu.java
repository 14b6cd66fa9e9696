/*
 * A drawer panel made of a list of DrawerMenuItem rows under a MenuHeader, plus an access button
 * for login and logout. init inflates and binds the layout, adds the header and adapter, and sends
 * both list taps and access-button taps to a single MenuDelegate. updateUi refreshes the header
 * and button text from a User. setItemSelected marks the current item as the checked row.
 */
package com.torverex.skylinewebcams.ui.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.adapters.MenuAdapter;
import com.torverex.skylinewebcams.models.DrawerMenuItem;
import com.torverex.skylinewebcams.models.User;

public class SWDrawerMenu extends RelativeLayout {

    @Bind(R.id.accessBtn) TextView accessBtn;
    /**
     * Not bound by annotation; init inflates it on its own and adds it as the list header.
     */
    MenuHeader headerView;
    @Bind(R.id.menuList) ListView menuList;

    private MenuAdapter adapter;
    /**
     * Stays null until setAccessBtnDelegate is called; until then every tap is ignored.
     */
    private MenuDelegate delegate;

    public interface MenuDelegate{
        void onItemTapped(DrawerMenuItem item);
    }

    public SWDrawerMenu(Context context) {
        super(context);
        init(context);
    }

    public SWDrawerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SWDrawerMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SWDrawerMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context ctx){
        LayoutInflater inflater = LayoutInflater.from(ctx);
        inflater.inflate(R.layout.component__drawermenu, this, true);

        ButterKnife.bind(this);

        // Below M the single-argument getColor is used; from M on, the overload that takes a theme
        // is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setBackgroundColor(getResources().getColor(R.color.menu__bg));
        }else{
            setBackgroundColor(getResources().getColor(R.color.menu__bg, null));
        }
        // clickListener is a field initializer, so it has already run when init is called after
        // super(), and the value passed here is never null.
        accessBtn.setOnClickListener(clickListener);

        // This is inflated with no parent so it can be handed to addHeaderView. It takes list
        // position 0, and the cast requires the layout's root to be a MenuHeader.
        headerView = (MenuHeader) inflater.inflate(R.layout.component__drawermenu_header, null);
        menuList.addHeaderView(headerView);
        menuList.setAdapter(new MenuAdapter());
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The parent resolves positions through the header, so no offset is subtracted
                // here, unlike in setItemSelected.
                DrawerMenuItem item = (DrawerMenuItem)parent.getItemAtPosition(position);
                if(delegate != null)
                    delegate.onItemTapped(item);
            }
        });
    }

    public void setAccessBtnDelegate(MenuDelegate delegate){
        this.delegate = delegate;
    }

    public void updateUi(User user){
        headerView.setUser(user);
        // The user must be non-null here, unlike in MenuHeader.setUser, because isLogged is called
        // on it directly.
        accessBtn.setText(user.isLogged() ? R.string.logout : R.string.login);
    }

    public void setItemSelected(DrawerMenuItem currItem) {
        // LOGIN has no row of its own, so it clears the current check instead. For any other item,
        // an ordinal of 2 checks position 3.
        if(currItem == DrawerMenuItem.LOGIN){
            menuList.setItemChecked(menuList.getCheckedItemPosition(), false);
        }else{
            // list positions are shifted by one because of the header view
            menuList.setItemChecked(currItem.ordinal() + 1, true);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One delegate call with LOGIN covers both login and logout, since updateUi switches
            // the button's text.
            if(v.getId() == R.id.accessBtn
                    && delegate != null) {
                delegate.onItemTapped(DrawerMenuItem.LOGIN);
            }
        }
    };
}
