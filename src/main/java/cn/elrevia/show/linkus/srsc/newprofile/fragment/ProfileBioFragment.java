/*
 * Shows a user's profession, region and birthday on a profile page. The first time a view is
 * needed, it inflates the layout, shows a loading dialog and requests user info for the userId
 * kept in the arguments. The JSON reply is parsed with Gson into a UserInfoBean. On code 1 it is
 * handed to fillInfo, which writes into the three TextViews that onViewCreated looks up; other
 * codes only show a toast. The viewer's own birthday is shown as stored, while anyone else's is
 * shown as month and day only.
 */
package cn.elrevia.show.linkus.srsc.newprofile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.bean.UserInfoBean;
import cn.elrevia.show.linkus.srsc.connected.HttpConnected;
import cn.elrevia.show.linkus.srsc.dialog.LoadingDialog;
import cn.elrevia.show.linkus.srsc.interfaces.CompleteDataListener;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;
import cn.elrevia.show.linkus.srsc.utli.LogUtils;
import cn.elrevia.show.linkus.uikit.common.activity.JUtils;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileBioFragment extends Fragment {

    /**
     * Inflated once and kept, so later onCreateView calls return the same view without requesting
     * the data again.
     */
    public View rootView;
    public String userId;
    /**
     * Set to the host activity inside onCreateView and read later by fillInfo.
     */
    public Context context;

    public TextView professionText;
    public TextView locationText;
    public TextView birthdayText;

    /**
     * Last parsed reply; it stays at its earlier value (null at first) when parsing throws.
     */
    public UserInfoBean userInfo;

    /**
     * No-argument constructor for when the system recreates the fragment; userId then comes from
     * the arguments in onAttach.
     */
    public ProfileBioFragment() {
    }

    public ProfileBioFragment(String userId) {
        this.userId = userId;
        // Kept in the arguments, so the system can create the page again after a rotation.
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reading from the arguments here sets userId for both constructors.
        userId = requireArguments().getString("userId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = View.inflate(context= getActivity(), R.layout.fragment_profile_bio,null);
            LoadingDialog.showDialogWithText(context,"");
            HttpConnected.getInstance().fetchUserInfo("NewProfileDetailsActivity", context, userId, 0, new CompleteDataListener() {
                @Override
                public void dataListener(String data) {
                    try {
                        // If parsing throws, userInfo stays null on the first reply, code below
                        // stays 0 and the error_service toast is shown; the method only returns
                        // early if the logging itself throws.
                        userInfo = new Gson().fromJson(data, UserInfoBean.class);
                    }catch (Exception e){
                        try {
                            LogUtils.logError("NewProfileDetailsActivity",e.toString());
                        }catch (Exception e1){
                            e1.printStackTrace();
                            return;
                        }
                    }
                    try {
                        int code = 0;
                        if (userInfo!=null){
                            code = userInfo.getCode();
                        }
                        switch (code){
                            case 1:
                                fillInfo(ProfileBioFragment.this,userInfo);
                                break;
                            case 20011:
                                JUtils.ToastLong(R.string.the_user_does_not_exist);
                                break;
                            default:
                                JUtils.Toast(R.string.error_service);
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void error() {
                    JUtils.Toast(R.string.network_exception);
                }
            });
        }
        return rootView;
    }

    /**
     * Static and given the fragment explicitly, so it only touches that fragment's fields; it
     * needs the TextViews from onViewCreated and the context from onCreateView to be set.
     */
    public static void fillInfo(ProfileBioFragment fragment, UserInfoBean userInfo) {
        UserInfoBean.DataBean data = userInfo.getData();

        fragment.professionText.setText(data.getProfessional());
        fragment.locationText.setText(data.getRegion());
        // When the id from CatchUtil.getUserId equals the shown profile's userId, the stored
        // birthday string is shown unchanged.
        if (CatchUtil.getUserId( fragment.context).equals(fragment.userId)){
            fragment.birthdayText.setText(data.getBirthday());
        }else {
            // The stored date is parsed as year-month-day. It is shown as full month name and
            // two-digit day, so "1990-03-07" becomes "March 07". df2 has no locale argument, so
            // the month name follows the device's default locale.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            DateFormat df2 = new SimpleDateFormat("MMMM dd");
            Date date = null;
            try {
                date = df.parse(data.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String str2 = df2.format(date);

            fragment.birthdayText.setText(str2);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        professionText = view.findViewById(R.id.profile_bio_profession_tv);
        locationText = view.findViewById(R.id.profile_bio_location_tv);
        birthdayText = view.findViewById(R.id.profile_bio_birthday_tv);
    }
}
