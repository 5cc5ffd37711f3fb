/*
 * Shows a message list in a RecyclerView, one row per WechatBean, using three layouts: a title
 * row, a text row and an image or video row. getItemViewType maps each bean's type code to a view
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * that holder through initTitleView, initTextView or initImageView. The bind methods put beans
 * with isSend 0 on the left and all others on the right. They load avatars and media with Glide
 * and set click listeners that open a web page, the contact detail screen or a picture or video
 * dialog. The bean list is the shared state, and each method that changes it calls
 * notifyDataSetChanged, so every row is redrawn.
 */
package com.wechat.qx.myapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wechat.qx.myapp.R;
import com.wechat.qx.myapp.controller.WebViewtActivity;
import com.wechat.qx.myapp.controller.WechatDetailActivity;
import com.wechat.qx.myapp.model.bean.WechatBean;
import com.wechat.qx.myapp.util.ActivityUtil;
import com.wechat.qx.myapp.util.ComUtil;
import com.wechat.qx.myapp.util.ToastUtils;
import com.wechat.qx.myapp.util.Utils;
import com.wechat.qx.myapp.view.ShowPicDialog;
import com.wechat.qx.myapp.view.ShowVideoDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WechatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type ids returned by getItemViewType and checked in onCreateViewHolder. They are
	 * separate from WechatBean.type codes.
	 */
	private static final int TYPE_TITLE = 1;
	private static final int TYPE_TEXT = 2;
	private static final int TYPE_IMAGE = 3;

	/**
	 * Backing list. It starts empty, so getItemCount is 0 before any data arrives.
	 */
	private List<WechatBean> wechatBeans = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context context;

	/**
	 * The context is kept for inflating rows, Glide loads and starting activities from click
	 * handlers.
	 */
	public WechatListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		// Only type 10000 gives a title row, and only 3 or 43 give an image row. Type 1 and every
		// other code fall back to a text row. For example, type 49 matches none of the checks, so
		// it becomes TYPE_TEXT and is bound by initTextView.
		return wechatBeans.get(position).type == 10000 ? TYPE_TITLE : (wechatBeans.get(position).type == 1 ? TYPE_TEXT : ((wechatBeans.get(position).type == 3 || wechatBeans.get(position).type == 43) ? TYPE_IMAGE : TYPE_TEXT));
	}

	/**
	 * Empties the current list in place, which is the caller's own list if it came in through
	 * addList.
	 */
	public void clear() {
		wechatBeans.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces rather than appends. The adapter keeps the given list object itself, not a copy, so
	 * later clear, addAllList or addItem calls change that same object.
	 */
	public void addList(List<WechatBean> wechatBeans) {
		this.wechatBeans = wechatBeans;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, then redraws every row, not only the new ones.
	 */
	public void addAllList(List<WechatBean> wechatBeans) {
		this.wechatBeans.addAll(wechatBeans);
		notifyDataSetChanged();
	}

	public void addItem(WechatBean data) {
		wechatBeans.add(data);
		notifyDataSetChanged();
	}

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<WechatBean> getList() {return wechatBeans;}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any viewType other than the three constants gets the text layout, which matches the text
		// fallback in getItemViewType.
		return viewType == TYPE_TITLE ? new HolderTitleView(mInflater.inflate(R.layout.active_wchat_item_title, parent, false)) :
			   (viewType == TYPE_TEXT ? new HolderTextView(mInflater.inflate(R.layout.active_wchat_item_text, parent, false)) :
				(viewType == TYPE_IMAGE ? new HolderImageView(mInflater.inflate(R.layout.active_wchat_item_image, parent, false)) :
				 new HolderTextView(mInflater.inflate(R.layout.active_wchat_item_text, parent, false))));
	}

    /**
     * Shared by both kinds of timed row. For example, a createTime falling on 7 March at 14:05
     * local time prints as 03/07 14:05. Here it is used only from the bind methods.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");

    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The holder class, not the bean, picks the bind method. The two match because both come
		// from the getItemViewType value for this position.
		final WechatBean bean = wechatBeans.get(position);
		if (holder instanceof HolderTitleView) {
			initTitleView((HolderTitleView) holder, bean, position);
		} else if (holder instanceof HolderTextView) {
			initTextView((HolderTextView) holder, bean, position);
		} else if (holder instanceof HolderImageView) {
			initImageView((HolderImageView) holder, bean, position);
		}
	}

	/**
	 * A title row shows only the bean's content and gets no listeners.
	 */
	private void initTitleView(HolderTitleView holder, WechatBean bean, int position) {
		holder.titleTv.setText(bean.content);
	}

	private void initTextView(HolderTextView holder, final WechatBean bean, int position) {
        // The time header shows only when isShowTimer is 1. createTime goes into new Date, so it
        // is read as epoch milliseconds.
        if (bean.isShowTimer == 1) {
            holder.timeLay.setVisibility(View.VISIBLE);
			holder.timeTV.setText(formatter.format(new Date(bean.createTime)));
		} else {
            holder.timeLay.setVisibility(View.GONE);
		}

        // Exactly one side is visible: isSend 0 shows the left layout and any other value shows
        // the right, and the code below fills only that side.
        holder.relaLeft.setVisibility((bean.isSend == 0) ? View.VISIBLE : View.GONE);
        holder.relaRight.setVisibility((bean.isSend == 0) ? View.GONE : View.VISIBLE);

		if (bean.isSend == 0) {
			// Loads the avatar as a bitmap with no animation. A flat ColorDrawable is the
			// placeholder while loading, and the default avatar appears on error.
			Glide.with(context).load(bean.avatarPath).asBitmap().dontAnimate().placeholder(new ColorDrawable(0xffe4e4e4)).error(R.mipmap.default_avatar_iv).into(holder.imageLeft);
			// Only types 49 and 318767153 that are not deleted get text highlighted with
			// contentKey, plus a click that opens bean.url in WebViewtActivity.
			if ((bean.type == 49 || bean.type == 318767153) && bean.isDelete == 0) {
                holder.contentLeft.setText(Utils.matcherSearchText(Color.GRAY, bean.content, bean.contentKey));
                holder.contentLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.intentExtraActivity(context, WebViewtActivity.class, "url", bean.url);
                    }
                });
            } else {
                holder.contentLeft.setText(ComUtil.replaceText(bean.content));
                // Holders are recycled, so the listener must be cleared; otherwise a row that
                // earlier showed a link would still open that old url.
                holder.contentLeft.setOnClickListener(null);
            }
				// Rows with isDelete other than 0 are drawn red, and the rest use 0xff333333.
				holder.contentLeft.setTextColor(bean.isDelete == 0 ? 0xff333333 : Color.RED);
            // Tapping the avatar opens this sender's detail screen through openDetail.
            holder.imageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					openDetail(bean);
                }
            });

		} else {
			// Same binding as the left branch, applied to the right-hand views.
			Glide.with(context).load(bean.avatarPath).asBitmap().dontAnimate().placeholder(new ColorDrawable(0xffe4e4e4)).error(R.mipmap.default_avatar_iv).into(holder.imageRight);
			if ((bean.type == 49 || bean.type == 318767153) && bean.isDelete == 0) {
                holder.contentRight.setText(Utils.matcherSearchText(Color.GRAY, bean.content, bean.contentKey));
                holder.contentRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.intentExtraActivity(context, WebViewtActivity.class, "url", bean.url);
                    }
                });
            } else {
				holder.contentRight.setText(ComUtil.replaceText(bean.content));
				holder.contentRight.setOnClickListener(null);
			}
			holder.contentRight.setTextColor(bean.isDelete == 0 ? 0xff333333 : Color.RED);
            holder.imageRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					openDetail(bean);
                }
            });

		}
	}

	/**
	 * Passes talker, nickname and avatarPath as extras to WechatDetailActivity. After
	 * startActivity it runs ActivityUtil.ActivityAnimator with argument 1.
	 */
	private void openDetail(WechatBean bean){
		Intent intent = new Intent(context, WechatDetailActivity.class);
		intent.putExtra("talker", bean.talker);
		intent.putExtra("nickname", bean.nickname);
		intent.putExtra("avatarPath", bean.avatarPath);
		context.startActivity(intent);
		ActivityUtil.ActivityAnimator(context, 1);
	}

	private void initImageView(HolderImageView holder, final WechatBean bean, int position) {
		if (bean.isShowTimer == 1) {
			holder.timeLay.setVisibility(View.VISIBLE);
			holder.timeTV.setText(formatter.format(new Date(bean.createTime)));
		} else {
			holder.timeLay.setVisibility(View.GONE);
		}

		holder.relaLeft.setVisibility((bean.isSend == 0) ? View.VISIBLE : View.GONE);
		holder.relaRight.setVisibility((bean.isSend == 0) ? View.GONE : View.VISIBLE);

		// Chooses the value passed to Glide's error() for the content image: the constant for type
		// 43, and the default photo resource for any other type.
		final int errorImg = bean.type == 43 ? 0xffe1e1e1 : R.mipmap.default_photo;
		if (bean.isSend == 0) {
			// Unlike text rows, the avatar here loads without asBitmap.
			Glide.with(context).load(bean.avatarPath).dontAnimate().placeholder(new ColorDrawable(0xffe4e4e4)).error(R.mipmap.default_avatar_iv).into(holder.imageLeft);
			// A size is applied only when both width and height are positive. Otherwise the view
			// keeps whatever its params already hold, which on a recycled holder may be an earlier
			// row's size. For type 43 the overlay is given the same params object, so it takes the
			// same size.
			if (bean.width > 0 && bean.height > 0) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLeftIv.getLayoutParams();
				layoutParams.width = bean.width;
				layoutParams.height = bean.height;
				holder.contentLeftIv.setLayoutParams(layoutParams);
				if (bean.type == 43) {
					holder.contentLeftIvDefault.setLayoutParams(layoutParams);
				}
			}
			// A null imgPath becomes an empty string, so the endsWith and new File calls below
			// never receive null.
			final String path = bean.imgPath == null ? "" : bean.imgPath;
			// A path ending in .mp4 loads through a file Uri with no placeholder or error
			// settings. Any other path loads as a File with the placeholder and errorImg.
			if (path.endsWith(".mp4")) {
                Glide.with(context).load(Uri.fromFile(new File(path))).into(holder.contentLeftIv);
            } else {
                Glide.with(context).load(new File(path)).dontAnimate().placeholder(new ColorDrawable(0xffe4e4e4)).error(errorImg).into(holder.contentLeftIv);
            }
			// Setting the overlay's visibility on every bind means a recycled row never keeps an
			// overlay left over from a type 43 row.
			holder.contentLeftIvDefault.setVisibility(bean.type == 43 ? View.VISIBLE : View.GONE);
			holder.imageLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(bean);
				}
			});
			// Type 3 opens ShowPicDialog only if the file exists at tap time, and shows a toast
			// otherwise. Type 43 opens ShowVideoDialog only when the path ends in .mp4, and shows
			// a toast otherwise. Taps on other types do nothing.
			holder.contentLeftIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.type == 3) {
						if (new File(path).exists()){
							new ShowPicDialog(context, path);
						}else{
							ToastUtils.showToast("图片过期，或已被清理");
						}
					} else if (bean.type == 43) {
						if (path.endsWith(".mp4")) {
							new ShowVideoDialog(context, path);
						}else{
							ToastUtils.showToast("视频过期，或已被清理");
						}
					}
				}
			});

		} else {
			// Mirrors the left branch for the other side, using the right-hand avatar and content
			// views.
			Glide.with(context).load(bean.avatarPath).dontAnimate().placeholder(new ColorDrawable(0xffe4e4e4)).error(R.mipmap.default_avatar_iv).into(holder.imageRight);

			if (bean.width > 0 && bean.height > 0) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentRightIv.getLayoutParams();
				layoutParams.width = bean.width;
				layoutParams.height = bean.height;
				holder.contentRightIv.setLayoutParams(layoutParams);
				if (bean.type == 43) {
					holder.contentRightIvDefault.setLayoutParams(layoutParams);
				}
			}
			final String path = bean.imgPath == null ? "" : bean.imgPath;
			if (path.endsWith(".mp4")) {
                Glide.with(context).load(Uri.fromFile(new File(path))).into(holder.contentRightIv);
            } else {
                Glide.with(context).load(new File(path)).dontAnimate().placeholder(new ColorDrawable(0xffe4e4e4)).error(errorImg).into(holder.contentRightIv);
            }
			holder.contentRightIvDefault.setVisibility(bean.type == 43 ? View.VISIBLE : View.GONE);
			holder.imageRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(bean);
				}
			});
			holder.contentRightIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.type == 3) {
						if (new File(path).exists()){
							new ShowPicDialog(context, path);
						}else{
							ToastUtils.showToast("图片过期，或已被清理");
						}
					} else if (bean.type == 43) {
						if (path.endsWith(".mp4")) {
							new ShowVideoDialog(context, path);
						}else{
							ToastUtils.showToast("视频过期，或已被清理");
						}
					}
				}
			});

		}
	}

	@Override
	public int getItemCount() {
		// Counts whatever list is current, so replacing it in addList changes the count.
		return wechatBeans.size();
	}

	/**
	 * Holds the single text view of a title row.
	 */
	class HolderTitleView extends RecyclerView.ViewHolder {
		@Bind(R.id.title_tv)
		TextView titleTv;

		public HolderTitleView(View itemView) {
			super(itemView);
			// ButterKnife.bind fills the @Bind fields from itemView, and setTag stores this holder
			// on its row view.
			ButterKnife.bind(this, itemView);
			itemView.setTag(this);
		}
	}

	/**
	 * Holder for text rows. It has both left and right view sets, and each bind shows only one of
	 * them.
	 */
	class HolderTextView extends RecyclerView.ViewHolder {
		@Bind(R.id.rela_left)
		RelativeLayout relaLeft;
		@Bind(R.id.rela_right)
		RelativeLayout relaRight;
		@Bind(R.id.time_lay)
		LinearLayout timeLay;
		@Bind(R.id.time_tv)
		TextView timeTV;
		@Bind(R.id.image_left_iv)
		ImageView imageLeft;
		@Bind(R.id.content_left_tv)
		TextView contentLeft;
		@Bind(R.id.image_right_iv)
		ImageView imageRight;
		@Bind(R.id.content_right_tv)
		TextView contentRight;

		public HolderTextView(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setTag(this);
		}
	}

	/**
	 * Holder for image and video rows. Each side has an avatar, a content image and a default
	 * overlay that is made visible only for type 43 rows.
	 */
	class HolderImageView extends RecyclerView.ViewHolder {
		@Bind(R.id.rela_left)
		RelativeLayout relaLeft;
		@Bind(R.id.rela_right)
		RelativeLayout relaRight;
		@Bind(R.id.time_lay)
		LinearLayout timeLay;
		@Bind(R.id.time_tv)
		TextView timeTV;
		@Bind(R.id.image_left_iv)
		ImageView imageLeft;
		@Bind(R.id.content_left_iv)
		ImageView contentLeftIv;
		@Bind(R.id.content_left_iv_default)
		ImageView contentLeftIvDefault;
		@Bind(R.id.image_right_iv)
		ImageView imageRight;
		@Bind(R.id.content_right_iv)
		ImageView contentRightIv;
		@Bind(R.id.content_right_iv_default)
		ImageView contentRightIvDefault;

		public HolderImageView(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setTag(this);
		}
	}
}
