/*
 * Renders image messages in a chat list and in reply previews. newView and replyView inflate
 * layouts and store a holder as the view tag, and bindView and bindReplyView read that holder
 * back. The bind methods parse the message extra JSON for a thumbnail id and a "width,height"
 * size, size the image view from it and load the thumbnail with Glide, falling back to a local
 * thumb URI or a fixed 140x100 broken-image placeholder. The context field is set only in newView,
 * so newView must run before bindView or onReadStatusClick use it.
 */
package com.talrilia.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.weaver.platform.util.ActivityUtil;
import com.weaver.platform.util.StringUtil;
import com.talrilia.imkit.RongContext;
import com.talrilia.imkit.activity.MsgReadDetailActivity;
import com.talrilia.imkit.activity.PicturePagerActivity;
import com.talrilia.imkit.model.ProviderTag;
import com.talrilia.imkit.model.UIMessage;
import com.talrilia.imkit.userInfoCache.RongUserInfoManager;
import com.talrilia.imkit.utils.ReplyMessageUtil;
import com.talrilia.imkit.widget.AsyncImageView;
import com.talrilia.imkit.widget.MessageItemLongClickAction;
import com.talrilia.imkit.widget.MessageItemLongClickActionManager;
import com.talrilia.imkit.widget.OptionsPopupDialog;
import com.talrilia.message.ImageMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONObject;

import weaver.fw.com.librarydemo.MessageUtils;
import weaver.fw.com.util.LanguageUtil;
import weaver.fw.com.weaverlibrary.R;

/**
 * Binds this provider to ImageMessage content with showProgress false; bindView writes its own
 * upload progress text into rc_msg instead.
 */
@ProviderTag(messageContent = ImageMessage.class, showProgress = false)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    /**
     * Assigned in newView and read by bindView (dip2px, Glide, MessageUtils) and
     * onReadStatusClick; null until newView has run.
     */
    private Context context;
    /**
     * Cached child views of the message bubble, stored as the item view's tag by newView and read
     * back in bindView.
     */
    class ViewHolder {
        AsyncImageView img;
        TextView message;
        TextView tv_readstatus;
        RelativeLayout fl_image_content;
    }

    /**
     * Cached child views of the reply preview layout, stored as the tag by replyView and read back
     * in bindReplyView.
     */
    class ReplyViewHolder {
        TextView title;
        AsyncImageView reply_img;
    }

    @Override
    public View replyView(Context context, ViewGroup parent) {
        // Inflated without a parent; the holder set as tag below is what bindReplyView casts the
        // tag to.
        View v = LayoutInflater.from(context).inflate(R.layout.img_reply_layout, null);
        ReplyViewHolder vh = new ReplyViewHolder();
        vh.title = v.findViewById(R.id.title);
        vh.reply_img = v.findViewById(R.id.reply_img);
        v.setTag(vh);
        return v;
    }

    @Override
    public void bindReplyView(View v, ImageMessage messageContent, final Message message, final String uuid,
                              final Message.MessageDirection replyDirection, UIMessage uiMessage) {


        // If the sender is not in the user cache, the title is left unchanged, so a reused view
        // keeps its earlier name.
        ReplyViewHolder holder = (ReplyViewHolder) v.getTag();
        String senderid = message.getSenderUserId();
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(senderid);
            Context context = v.getContext();
            if (userInfo != null){
                String name = userInfo.getName();
                holder.title.setText(name+":");
            }
            ReplyMessageUtil.setReplyTextViewColor(replyDirection,uuid,holder.title);
            // Both stay null when the extra is not valid JSON, which sends control to the thumb
            // URI or placeholder branch below.
            String thumbnailId = null;
            String size = null;
            try {
                JSONObject jsonReq = new JSONObject(messageContent.getExtra());
                thumbnailId = ActivityUtil.getDataFromJson(jsonReq,"thumbnailId");
                size = ActivityUtil.getDataFromJson(jsonReq,"size");
            } catch (Exception e) {
                e.printStackTrace();
            }

        if(StringUtil.isNotEmpty(thumbnailId)){
            String url = RongContext.getInstance().getMediaUrl(thumbnailId);
            try{
                // A null size makes this throw, and the outer catch then loads the url without any
                // sizing.
                String []sizeStr =  size.split(",");
                ViewGroup.LayoutParams params = holder.reply_img.getLayoutParams();
                double imgHeight;
                double imgWidth;
                try {
                    // Width is capped at 210dp and height is brought down to 50dp, so the name
                    // minHeight acts here as a height limit.
                    int maxWidth = ActivityUtil.dip2px(context, 210);
                    int minHeight = ActivityUtil.dip2px(context, 50);
                    imgHeight = Double.parseDouble(sizeStr[1]);
                    imgWidth = Double.parseDouble(sizeStr[0]);
                    // Raw pixel size is the default and is kept when the height is within the
                    // limit and the width within the cap.
                    int dstHeight = (int) imgHeight;
                    int dstWidth = (int) imgWidth;
                    // Fit the thumbnail into the reply area while keeping its aspect ratio
                    if (imgHeight > minHeight && imgWidth <= maxWidth) {
                        // Only the height is too big: it becomes the limit and the width follows
                        // the ratio; at density 3 (limit 150, cap 630) a 400x300 image becomes
                        // 200x150.
                        dstHeight = minHeight;
                        dstWidth = (int) (dstHeight / (imgHeight / imgWidth));
                    } else if (imgHeight <= minHeight && imgWidth > maxWidth) {
                        // Only the width is too big: e.g. 1000x100 at density 3 becomes 630 wide
                        // and 630*0.1 = 63 high.
                        dstWidth = maxWidth;
                        dstHeight = (int) (dstWidth * (imgHeight / imgWidth));
                    } else if (imgHeight > minHeight && imgWidth > maxWidth) {
                        // Both too big: the height limit is tried first; 1200x600 gives scale 0.5
                        // and width 150/0.5 = 300, within the cap, so 300x150.
                        double scale = imgHeight / imgWidth;
                        dstWidth = (int) (minHeight / scale);
                        // If the height fit still leaves it too wide, the width cap wins: 3000x200
                        // gives width 2250, so it becomes 630 wide and 630*0.0667 = 42 high.
                        if (dstWidth > maxWidth) {
                            dstWidth = maxWidth;
                            dstHeight = (int) (maxWidth * scale);
                        } else {
                            dstHeight = minHeight;
                        }
                    }
                    params.height = dstHeight;
                    params.width = dstWidth;
                    holder.reply_img.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back to the raw size. If parsing fails here too, the outer catch loads
                    // the image without sizing it.
                    imgHeight=Double.parseDouble(sizeStr[1]);
                    imgWidth = Double.parseDouble(sizeStr[0]);
                    params.height =(int)imgHeight;
                    params.width = (int)imgWidth;
                    holder.reply_img.setLayoutParams(params);
                }

                // On failure the view is forced to 140x100 px with the broken image. Returning
                // true tells Glide the failure is handled, so it puts no error drawable over it.
                Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        try {
                            ViewGroup.LayoutParams params = holder.reply_img.getLayoutParams();
                            int imgHeight = 100;
                            int imgWidth = 140;
                            params.height = imgHeight;
                            params.width = imgWidth;
                            holder.reply_img.setLayoutParams(params);
                            holder.reply_img.setAvatar(null, R.drawable.broken_image);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into reply_img as
                        // usual.
                        return false;
                    }
                }).into(holder.reply_img);
            } catch (Exception e) {
                e.printStackTrace();
                // No usable size: the thumbnail is still loaded, so a reused view shows this message.
                holder.reply_img.setAvatar(url, R.drawable.broken_image);
            }
        } else if (messageContent.getThumUri() != null) {
            // Used only when the extra has no thumbnail id.
            holder.reply_img.setResource(messageContent.getThumUri());
        } else {
            try {
                // Fixed 140x100 in raw pixels, not dp, so its on-screen size varies with density.
                ViewGroup.LayoutParams params = holder.reply_img.getLayoutParams();
                int imgHeight = 100;
                int imgWidth = 140;
                params.height = imgHeight;
                params.width = imgWidth;
                holder.reply_img.setLayoutParams(params);
                holder.reply_img.setAvatar(null, R.drawable.broken_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReplyContentClick(View view, ImageMessage content, Message message) {
        // Wraps the raw Message in a UIMessage so a tap on the reply preview opens the same
        // picture viewer as a tap on the bubble.
        onItemClick(view, 0, content, UIMessage.obtain(message));
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Stores the inflating context in the shared field that later binds and read-status clicks
        // depend on.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message, null);

        ViewHolder holder = new ViewHolder();

        holder.message = view.findViewById(R.id.rc_msg);
        holder.img = view.findViewById(R.id.rc_img);
        holder.tv_readstatus = view.findViewById(R.id.tv_readstatus);
        holder.fl_image_content = view.findViewById(R.id.fl_image_content);

        view.setTag(holder);

        return view;
    }

    @Override
    public View bindView(View v, int position, final ImageMessage content, final UIMessage data) {
        // Returns fl_image_content rather than v, so the caller receives the image container.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Defaults to an empty string when nothing is stored, which then never equals a real
        // target or sender id.
        String currentId = RongContext.getInstance().sharedPreferences.getString("current_msg_userId", "");
        String targetid = data.getTargetId();
        String thumbnailId = null;
        String size = null;
        View parent = null;
        String uuid=null;
        try {
            // The ancestor four levels above v has its visibility toggled below; since this lookup
            // runs first, a failure here also skips parsing the JSON fields.
            parent = (View) v.getParent().getParent().getParent().getParent();
            JSONObject jsonReq = new JSONObject(content.getExtra());
            uuid = ActivityUtil.getDataFromJson(jsonReq, "msg_id");
            thumbnailId = ActivityUtil.getDataFromJson(jsonReq, "thumbnailId");
            size = ActivityUtil.getDataFromJson(jsonReq, "size");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent: the read status is hidden when the target is the stored current id, and shown and
        // filled by MessageUtils only when SENT and not in unite style.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_readstatus.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
            if(targetid.equalsIgnoreCase(currentId)){
                holder.tv_readstatus.setVisibility(View.GONE);
            }else{
                if(data.getSentStatus() == Message.SentStatus.SENT && !data.isUniteStyle()){
                    holder.tv_readstatus.setVisibility(View.VISIBLE);
                    MessageUtils.setSendMsgReadStatus(context, holder.tv_readstatus, uuid, data, content.getExtra(), content);
                }else{
                    holder.tv_readstatus.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tv_readstatus.setVisibility(View.GONE);
            parent.setVisibility(View.GONE);
            // Received from the stored current id outside unite style: the ancestor stays hidden
            // and the method returns before loading any image, so the image view keeps what it
            // last showed.
            if(currentId.equals(data.getSenderUserId()) && !data.isUniteStyle()){
                parent.setVisibility(View.GONE);
                return holder.fl_image_content;
            }
            // Other received messages show the ancestor, and their read status is checked unless
            // in unite style.
            parent.setVisibility(View.VISIBLE);
            if (!data.isUniteStyle())
            MessageUtils.checkReciveMsgReadStatus(uuid,data,content);
        }
        if(StringUtil.isNotEmpty(thumbnailId)){
            String url = RongContext.getInstance().getMediaUrl(thumbnailId);
            try{
                String []sizeStr =  size.split(",");
                ViewGroup.LayoutParams params = holder.img.getLayoutParams();
                double imgHeight;
                double imgWidth;
                try {
                    // Unlike the reply path, only the longer side is bounded here, by 210dp;
                    // smaller images keep their raw size.
                    int maxWidth = ActivityUtil.dip2px(context, 210);
                    imgHeight = Double.parseDouble(sizeStr[1]);
                    imgWidth = Double.parseDouble(sizeStr[0]);
                    // Scale large images so the longer side fits the maximum size
                    if (imgHeight >= maxWidth || imgWidth >= maxWidth) {
                        double scale = imgHeight / imgWidth;
                        // Scale above 1 means taller than wide: at density 3 (630 px), 500x1000
                        // gives scale 2, height 630 and width 315; 1260x840 gives scale 0.667,
                        // width 630 and height 420.
                        if (scale > 1) {
                            imgHeight = maxWidth;
                            imgWidth = (int) (maxWidth / scale);
                        } else {
                            imgWidth = maxWidth;
                            imgHeight = (int)(maxWidth*scale);
                        }
                    }
                    params.height =(int)imgHeight;
                    params.width = (int)imgWidth;
                    holder.img.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    imgHeight=Double.parseDouble(sizeStr[1]);
                    imgWidth=Double.parseDouble(sizeStr[0]);
                    params.height =(int)imgHeight;
                    params.width = (int)imgWidth;
                    holder.img.setLayoutParams(params);
                }

                // Placeholder and error both use broken_image, and a failed load keeps the size
                // set above rather than the 140x100 used in the reply path.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.broken_image)
                        .error(R.drawable.broken_image);

                Glide.with(context).load(url).apply(options).into(holder.img);
            } catch (Exception e) {
                e.printStackTrace();
                // No usable size: the thumbnail is still loaded, so a reused view shows this message.
                holder.img.setAvatar(url, R.drawable.broken_image);
            }
        }
        else if(content.getThumUri() != null){
            holder.img.setResource(content.getThumUri());
        }
        else{
            try {
                ViewGroup.LayoutParams params = holder.img.getLayoutParams();
                int imgHeight = 100;
                int imgWidth = 140;
                params.height = imgHeight;
                params.width = imgWidth;
                holder.img.setLayoutParams(params);
                holder.img.setAvatar(null, R.drawable.broken_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        int progress = data.getProgress();
        Message.SentStatus sentStatus = data.getSentStatus();
        // While SENDING below 100, zero shows the fixed waiting text and any other value shows
        // e.g. "42%"; every other state hides the label.
        if (Message.SentStatus.SENDING.equals(sentStatus) && progress < 100) {
            if (progress == 0) {
                holder.message.setText("等待中");
            } else {
                holder.message.setText(progress + "%");
            }
            holder.message.setVisibility(TextView.VISIBLE);
        } else {
            holder.message.setVisibility(TextView.GONE);
        }
        // uuid is reassigned above, so a final copy is needed for the anonymous listener; the
        // listener is replaced on each bind so a reused view acts for its current message.
        String finalUuid = uuid;
        holder.tv_readstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReadStatusClick(finalUuid,data);
            }
        });
        return holder.fl_image_content;
    }

    private void setImageLongClick(View v, UIMessage data, final ImageMessage content) {

        // The dialog's index which is used directly on this list, so it relies on showNew listing
        // the options in the same order as this list.
        final List<MessageItemLongClickAction> messageItemLongClickActions=MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(data);
        OptionsPopupDialog.newInstance(v.getContext()).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        messageItemLongClickActions.get(which).listener.onMessageItemLongClick(
                                v.getContext(),v,data
                        );
                    }
        }).showNew(v,data);
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        // The summary is a localized fixed text looked up by key and does not depend on the image.
        return new SpannableString(LanguageUtil.getText(RongContext.getInstance(), "rc_message_content_image"));
    }

    @Override
    public Spannable getReplayContent(ImageMessage data) {
        // Reply previews use the same fixed summary text.
        return  getContentSummary(data);
    }

    @Override
    public Spannable getOfflineContentSummary(String... args) {
        // args[1] is read as the sender id; a missing index throws and is caught, giving null.
        try {
            String senderName = null;
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(args[1]);
            if (userInfo != null){
                senderName = userInfo.getName();
                // Only a cached user yields "name:" plus the image text; an uncached sender falls
                // through to null.
                return new SpannableString(senderName+ ":" + LanguageUtil.getText(RongContext.getInstance(), "rc_message_content_image"));
            }
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        // Opens the picture pager for this message with show_all set; a null content does nothing.
        if (content != null) {
            Intent intent = new Intent(view.getContext(), PicturePagerActivity.class);
            intent.putExtra("message", message.getMessage());
            intent.putExtra("show_all", true);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, ImageMessage content, UIMessage message) {
        // The content argument is passed through, and the menu itself is built in
        // setImageLongClick.
        setImageLongClick(view,message,content);
    }

    public void onReadStatusClick(String uuid, UIMessage data){
        // Only discussion conversations open the read detail screen; taps in any other
        // conversation type do nothing.
        if(data.getConversationType() == Conversation.ConversationType.DISCUSSION){
            Intent intent = new Intent();
            try {
                intent.putExtra("Msg_Only_UUID", uuid);
                intent.putExtra("targetId",data.getTargetId());
                // Uses the context saved in newView, not the clicked view's context; a failure to
                // start the activity is only printed.
                intent.setClass(context,MsgReadDetailActivity.class);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
