/*
 * RecyclerView adapter that shows one item per entry in gameIds, each inflated from the same
 * layout into a GameViewHolder. Binding looks the ID up with SdkUtils.findGameById, fills the icon
 * and name, and attaches an ItemClickListener that carries the shared itemListener. gameIds and
 * itemListener are public and read at bind time, so changes appear on the next bind, and nothing
 * in this class calls notify methods.
 */
package app.game.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.SdkUtils;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> gameIds = new ArrayList<>();

    // Marker for item click handlers; ItemClickListener casts it to the handler it dispatches to.
    public static interface OnItemClickListener {
    }

    public OnItemClickListener itemListener = null;

    @Override
    public int getItemCount() {
        // There is one view type, and the count follows gameIds exactly.
        return this.gameIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String gameId = this.gameIds.get(position);
        // The cast relies on onCreateViewHolder creating only GameViewHolder instances.
        GameViewHolder.bindHolder((GameViewHolder)holder, gameId, this.itemListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // without attaching it. The RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_view_quit_game_for_horizontal, parent, false);
        return new GameViewHolder(itemView);
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public static void bindHolder(GameViewHolder holder, String gameId, OnItemClickListener callback) {
            holder.bind(gameId, callback);
        }

        public GameViewHolder(@NonNull View view) {
            super(view);
            this.iconView = view.findViewById(R.id.icon_iv);
            this.nameView = view.findViewById(R.id.name_tv);
        }

        public final void bind(String gameId, OnItemClickListener callback) {
            GameInfo game = SdkUtils.findGameById(gameId);
            // An unknown ID clears a recycled holder's previous icon, name and click listener.
            if (game != null) {
                SdkUtils.loadImage(this.iconView.getContext(), game.getIconUrlSquare(), this.iconView);
                this.nameView.setText(game.getName());
                // A new listener is created on each bind and captures the current ID, so a
                // recycled holder clicks through to the game it now shows.
                this.itemView.setOnClickListener(new ItemClickListener(this, callback, gameId));

            } else {
                this.iconView.setImageDrawable(null);
                this.nameView.setText("");
                this.itemView.setOnClickListener(null);
            }
        }
    }
}
