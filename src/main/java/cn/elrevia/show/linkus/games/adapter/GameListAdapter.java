/*
 * Lists games in a RecyclerView and opens the chosen one in a web view. The constructor stores the
 * activity context and the game list, and both are read again on every bind and every click.
 * onCreateViewHolder inflates one row layout through createItemViewHolder, and onBindViewHolder
 * fills in the title, the icon and a background. The click listener set up in MyViewHolder builds
 * a launch URL from the clicked item and the current user id, then starts GameWebViewActivity with
 * it.
 */
package cn.elrevia.show.linkus.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.base.util.string.MD5;
import cn.elrevia.show.linkus.games.beans.GameListItemBean;
import cn.elrevia.show.linkus.srsc.activity.webview.GameWebViewActivity;
import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<GameListItemBean> items;

    /**
     * Candidate row backgrounds, stored as drawable resource ids and picked by index in
     * onBindViewHolder.
     */
    public List<Integer> backgroundIds = new ArrayList<Integer>() {{
        add(R.drawable.game_list_bg_1);
        add(R.drawable.game_list_bg_2);
        add(R.drawable.game_list_bg_3);
        add(R.drawable.game_list_bg_4);
    }};

    public GameListAdapter(Context context, List<GameListItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // A new Random on each bind yields index 0, 1 or 2, so the background is chosen again
        // whenever a recycled row is rebound and may differ from what it showed before.
        int randomInt = new Random().nextInt(3);;
        vh.background.setBackground(ContextCompat.getDrawable(context, backgroundIds.get(randomInt)));
        vh.title.setText(items.get(position).getGames_name());
        Glide.with(context).load(items.get(position).getGames_icon()).into(vh.thumbnail);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @NonNull
    public MyViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.row_games_list, parent, false);
        MyViewHolder holder = new MyViewHolder(rootView);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout background;
        public ImageView thumbnail;
        public TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.lnr_gameList_bg);
            thumbnail = itemView.findViewById(R.id.img_gameList_thumb);
            title = itemView.findViewById(R.id.txt_gameList_Title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so the listener attached once per holder follows whichever item the
                    // holder shows now.
                    int pos = getAdapterPosition();

                    // The token is the MD5 of the user id, the game's third-party id and a fixed
                    // string, joined in that order; for user "42" and game "7" the input starts
                    // "427", so the order must match whatever checks the token.
                    String tk = MD5.getMD5(CatchUtil.getUserId(context)+items.get(pos).getGames_thirdparty_id()+"YOUR_GAME_TOKEN_SECRET");

                    // The query string carries the language, the user id, the third-party id twice
                    // (as both game_id and room_id) and the token from the line above.
                    String ujm = items.get(pos).getGames_url()+"?lang=en&uid="+ CatchUtil.getUserId(context) +"&game_id="+items.get(pos).getGames_thirdparty_id()+"&room_id="+items.get(pos).getGames_thirdparty_id()+"&token="+tk ;

                    GameWebViewActivity.start(context, items.get(pos).getGames_name(), ujm);
                }
            });
        }
    }
}
