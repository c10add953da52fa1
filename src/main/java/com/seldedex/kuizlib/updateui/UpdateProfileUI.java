/*
 * Fills the profile screen's views either from a logged-in user's data or with placeholder values
 * for a guest. Both entry points first call initUI, which looks up the views once and caches them
 * in fields. Both also read the encrypted "iak in hand" value from private shared preferences,
 * decrypt it with MCrypt and show it trimmed. The logged-in path themes the header from the user's
 * Iak colors and loads a saved avatar file if one exists; the guest path uses fixed blue resources
 * and the app icon.
 */
package com.seldedex.kuizlib.updateui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldedex.kuizlib.Profile;
import com.seldedex.kuizlib.R;
import com.seldedex.kuizlib.data.Iak;
import com.seldedex.kuizlib.data.MyPrefs;
import com.seldedex.kuizlib.data.UserFullData;
import com.seldedex.kuizlib.tool.MCrypt;
import com.seldedex.kuizlib.tool.NumberManipulation;
import com.seldedex.kuizlib.tool.ReadWriteFile;
import com.seldedex.kuizlib.ui.RoundedImageView;

public class UpdateProfileUI {
    /**
     * View fields stay null until initUI binds them; iakBackground doubles as the already-bound
     * marker.
     */
    View iakBackground;
    RoundedImageView avatar;
    ProgressBar iakRed, iakGreen, iakOrange, iakPurple, iakBlue, iakCyan, iakYellow, iakPink;
    TextView username, publicName;
    LinearLayout nonUserButtons;
    Button login, register;
    ImageView logout, refreshProfile;

    TextView uploadIak, currentIak, quality, badgeName;
    ImageView badge;
    private Context ctx;
    private Profile profile;

    /**
     * Takes the Context from profile.getActivity() at construction time and keeps the profile
     * reference.
     */
    public UpdateProfileUI(Profile profile) {
        this.profile = profile;
        ctx = profile.getActivity();
    }

    /**
     * Leaves profile null, which the methods here never read; they rely only on ctx.
     */
    public UpdateProfileUI(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Expects the view to hold every id looked up in initUI, and userData to return a non-null Iak
     * and profile, because their getters are dereferenced without checks.
     */
    public void setLoggedInUI(View view, UserFullData userData) {
        initUI(view);
        MCrypt mcrypt = new MCrypt();
        String iakInHand = null;
        SharedPreferences iakDataPref = ctx.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE);
        // Falls back to MyPrefs.ENC_STRING_ZERO when nothing is stored, so decryption always has
        // input.
        String encryptedIakInHand = iakDataPref.getString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO);
        try {
            // If decryption throws, iakInHand stays null and the upload label gets null text.
            iakInHand = new String(mcrypt.decrypt(encryptedIakInHand)).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Iak iak = userData.getIak();

        // Hides the login and register row and shows logout and refresh, the reverse of
        // setLoggedOutUI.
        nonUserButtons.setVisibility(View.GONE);
        logout.setVisibility(View.VISIBLE);
        refreshProfile.setVisibility(View.VISIBLE);

        //UPLOADED IAK-RAKYAT
        uploadIak.setText(iakInHand);

        //LOGIN
        username.setText(userData.getUsername());
        publicName.setText(userData.getProfile().getPublic_name());
        iakRed.setProgress(iak.getRed());
        iakGreen.setProgress(iak.getGreen());
        iakOrange.setProgress(iak.getOrange());
        iakPurple.setProgress(iak.getPurple());
        iakBlue.setProgress(iak.getBlue());
        iakCyan.setProgress(iak.getCyan());
        iakYellow.setProgress(iak.getYellow());
        iakPink.setProgress(iak.getPink());

        currentIak.setText(NumberManipulation.easyNumber(iak.getCurrent_iak()));

        //SET PROFILE THEME
        iakBackground.setBackgroundResource(iak.getIakBackground());
        // The background takes a drawable resource id and the name a color resource id, both
        // supplied by the user's Iak.
        publicName.setBackgroundColor(ctx.getResources().getColor(iak.getIakColorId()));
        // For a highest color of yellow or cyan, the public name switches to the txtDisplay1 text
        // style; a null highest color would throw here.
        if (iak.getHighest_color().equals("yellow") || iak.getHighest_color().equals("cyan"))
            publicName.setTextAppearance(ctx, R.style.txtDisplay1);

        //GET AVATAR
        ReadWriteFile readWriteFile = new ReadWriteFile(ctx);
        // Replaces the avatar only when the saved avatar file exists; otherwise the image already
        // in the view stays.
        if (readWriteFile.isFileExist(ReadWriteFile.FILE_AVATAR))
            avatar.setImageBitmap(readWriteFile.readImage(ReadWriteFile.FILE_AVATAR));
    }

    /**
     * Uses the same preference read as setLoggedInUI, then sets fixed example strings, equal bars,
     * a zero count and the blue theme.
     */
    public void setLoggedOutUI(View view) {
        initUI(view);

        MCrypt mcrypt = new MCrypt();
        String iakInHand = null;
        SharedPreferences iakDataPref = ctx.getSharedPreferences(MyPrefs.PREF_IAK, Context.MODE_PRIVATE);
        String encryptedIakInHand = iakDataPref.getString(MyPrefs.IAK_IN_HAND, MyPrefs.ENC_STRING_ZERO);
        try {
            iakInHand = new String(mcrypt.decrypt(encryptedIakInHand)).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //nonUserButtons, login, register
        nonUserButtons.setVisibility(View.VISIBLE);
        logout.setVisibility(View.GONE);
        refreshProfile.setVisibility(View.GONE);

        //UPLOADED IAK-RAKYAT
        uploadIak.setText(iakInHand);

        //LOGIN
        username.setText(R.string.user_username_example);
        publicName.setText(R.string.user_public_name_example);
        // All eight color bars get the same value, 50, as a neutral placeholder.
        int default_pb_iak = 50;
        iakRed.setProgress(default_pb_iak);
        iakGreen.setProgress(default_pb_iak);
        iakOrange.setProgress(default_pb_iak);
        iakPurple.setProgress(default_pb_iak);
        iakBlue.setProgress(default_pb_iak);
        iakCyan.setProgress(default_pb_iak);
        iakYellow.setProgress(default_pb_iak);
        iakPink.setProgress(default_pb_iak);

        currentIak.setText("0");

        //SET PROFILE THEME
        iakBackground.setBackgroundResource(R.drawable.iak_background_blue);
        publicName.setBackgroundResource(R.drawable.my_blue);

        //GET AVATAR
        avatar.setImageResource(R.drawable.this_app_icon);
    }

    /**
     * Binds views only on the first call, while iakBackground is still null; later calls ignore
     * their view argument, so one instance serves only the first inflated layout.
     */
    private void initUI(View view) {
        if (iakBackground == null) {
            iakBackground = view.findViewById(R.id.v_background_iak_power);
            avatar = (RoundedImageView) view.findViewById(R.id.iv_avatar);
            iakRed = (ProgressBar) view.findViewById(R.id.pb_iak_red);
            iakGreen = (ProgressBar) view.findViewById(R.id.pb_iak_green);
            iakOrange = (ProgressBar) view.findViewById(R.id.pb_iak_orange);
            iakPurple = (ProgressBar) view.findViewById(R.id.pb_iak_purple);
            iakBlue = (ProgressBar) view.findViewById(R.id.pb_iak_blue);
            iakCyan = (ProgressBar) view.findViewById(R.id.pb_iak_cyan);
            iakYellow = (ProgressBar) view.findViewById(R.id.pb_iak_yellow);
            iakPink = (ProgressBar) view.findViewById(R.id.pb_iak_pink);
            username = (TextView) view.findViewById(R.id.tv_username);
            publicName = (TextView) view.findViewById(R.id.tv_public_name);
            nonUserButtons = (LinearLayout) view.findViewById(R.id.ll_login_register_buttons);
            login = (Button) view.findViewById(R.id.btn_login);
            register = (Button) view.findViewById(R.id.btn_register);
            logout = (ImageView) view.findViewById(R.id.iv_logout);
            refreshProfile = (ImageView) view.findViewById(R.id.iv_refresh_profile);
            uploadIak = (TextView) view.findViewById(R.id.tv_upload_iak);
            currentIak = (TextView) view.findViewById(R.id.tv_user_count_iak_current);
            quality = (TextView) view.findViewById(R.id.tv_user_count_quality);
            badgeName = (TextView) view.findViewById(R.id.tv_badge_name);
            badge = (ImageView) view.findViewById(R.id.iv_badge);
        }
    }
}
