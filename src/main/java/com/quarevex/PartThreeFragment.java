/*
 * Shows a paged list of news posts, ten per page, fetched as JSON from the portal's recent-posts
 * endpoint or its category-posts endpoint. Becoming visible or a swipe-to-refresh resets the page
 * counter and the post list and fetches page 1. Scrolling to the end fetches the next page, and
 * each response is appended to list_of_post and copied into the adapter. The adapter adds one
 * footer row whose spinner follows etat_scroll_loadmore. Row taps open the detail screen through
 * the static DashbordActivity.listLastNews, and like taps edit MainActivity's two like lists
 * together.
 */
package com.quarevex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Obtero.aitnews.DashbordActivity;
import com.Obtero.aitnews.DetailActivity;
import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.network.HttpHelper;
import com.Obtero.aitnews.util.Compare_Date;
import com.Obtero.aitnews.util.DateUtil;
import com.Obtero.aitnews.util.Post_Classe;
import com.Obtero.aitnews.util.Url_Classe;
import com.aitnews.HidingScrollListener;
import com.aitnews.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PartThreeFragment extends Fragment  {
	/**
	 * Bundle key under which createInstance stores the category id; onCreate reads it back with
	 * the same key.
	 */
	public final static String CATEGORY_ID_KEY = "PartThreeFragment$ItemsCount";
	JSONObject jsonobject;
	/**
	 * Posts of every page loaded since the last reset, in page order. The adapter keeps its own
	 * copy, so changes here appear only after refreshData.
	 */
	ArrayList<Post_Classe> list_of_post=new ArrayList<Post_Classe>();
	/**
	 * Holds the response's "count", which onPostExecute uses as the number of posts to read from
	 * the "posts" array.
	 */
	int nombre_category; 
	int Nombre_page;
	/**
	 * Last page requested: reset to 1 on refresh or visibility, and raised by one in loadMore
	 * before each next-page request.
	 */
	int Curent_page;
	int click = 0 ;

	public final static String ITEM_RECENT = "is_he_recent";
	/**
	 * Selects the recent-posts endpoint when true and the category-posts endpoint for id_category
	 * when false.
	 */
	Boolean IsRecent = true;
	String id_category;
	RecyclerAdapter recyclerAdapter;
	/**
	 * True while no next-page load is pending. Row taps open the detail screen only while it is
	 * true; loadMore clears it and onPostExecute sets it again, on failure as well.
	 */
	Boolean etat ;
	/**
	 * True after a response reporting more than one page, which allows the scroll listener to
	 * request more.
	 */
	Boolean etat_scroll;
	/**
	 * Read by onBindViewHolder to show or hide the footer spinner, so each change is followed by a
	 * rebind of the last position.
	 */
	Boolean etat_scroll_loadmore;
	/**
	 * Rearm flag: cleared when a next-page load fires and set again once the user scrolls back
	 * above the last rows, so one arrival at the end starts one request.
	 */
	Boolean Etat_sroll;
	/**
	 * True until the first response after a reset; with an empty adapter it makes onPreExecute
	 * show the swipe spinner instead of the footer spinner.
	 */
	Boolean mfirst;
	LinearLayoutManager layoutmanager;
    /**
     * Position of the last tapped row, opened by onPostExecute when the tap came while a page was
     * loading.
     */
    int pos=0;
	/**
	 * This fragment's list, set by onCreateView.
	 */
	RecyclerView recyclerView;
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Set by a row tap that could not open the detail screen yet; onPostExecute opens it and
	 * clears the flag.
	 */
	Boolean clicked;
	/**
	 * Arguments set here survive fragment recreation; onCreate reads both, so the fragment must be
	 * built through this method.
	 */
	public static PartThreeFragment createInstance(String categoryId,Boolean isrecent) {
		PartThreeFragment fragment = new PartThreeFragment();
		Bundle bundle = new Bundle();
		bundle.putString(CATEGORY_ID_KEY, categoryId);
		bundle.putBoolean(ITEM_RECENT, isrecent);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clicked = false;
		mfirst = true;
		IsRecent = getArguments().getBoolean(ITEM_RECENT);	
		id_category=getArguments().getString(CATEGORY_ID_KEY);
	    etat_scroll_loadmore= false;
		// The adapter copies the list's contents, so it starts empty and receives posts only
		// through refreshData.
		recyclerAdapter = new RecyclerAdapter(list_of_post,MainActivity.fontstyle,getActivity());

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_part_three, container, false);
		recyclerView = (RecyclerView)v.findViewById(R.id.recyclerView);
		// The swipe layout must be assigned before setupRecyclerView, which installs its refresh
		// listener.
		mSwipeRefreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.list_fragment_swipe_container); 
		setupRecyclerView(recyclerView);

		return v;
	}

	private void setupRecyclerView(RecyclerView recyclerView) {
		layoutmanager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutmanager);
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(recyclerAdapter);
		
		
		 // onHide and onShow slide MainActivity.mAdView down by its own height and back to zero;
		 // onScroll decides when to load the next page.
		 recyclerView.addOnScrollListener(new HidingScrollListener() {
             @Override
             public void onHide() {
                 hideViews();
 }

 @Override
 public void onShow() {
	showViews(); 
 }

				@Override
				public void onScroll() {

							if  (layoutmanager!=null && recyclerAdapter!=null) {
								int mVisibleItemCount = layoutmanager.getChildCount();
								int mTotalItemCount = layoutmanager.getItemCount();
								int mFirstVisibleItemPosition = layoutmanager.findFirstVisibleItemPosition();

							try {
								
								// Fires when the last adapter position is on screen. Example: ten
								// posts plus the footer give a total of 11; with the first visible
								// row at 5 and 6 rows visible, 5 + 6 >= 11 triggers.
								if ((etat_scroll == true)  && ((mVisibleItemCount + mFirstVisibleItemPosition) >= mTotalItemCount)&& (Etat_sroll ==true)) {
									
									// Both flags are cleared before the request so the scroll
									// events that follow in the same gesture do not start a second
									// load.
									etat_scroll =Etat_sroll=false;
									etat_scroll_loadmore = true;
									// Rebinding the footer right away shows its spinner before the
									// request begins.
									recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount()-1);
									loadMore();
								}
								else if ((mVisibleItemCount + mFirstVisibleItemPosition)< (mTotalItemCount - 2)) {
									Etat_sroll = true;
								}

							} catch (Exception ex) {
								// If the check throws, the flags are still cleared and a page load
								// still starts; the footer spinner is shown only when the adapter
								// has more than four rows.
								etat_scroll =Etat_sroll= false;
								if (recyclerAdapter.getItemCount() > 4) {
									etat_scroll_loadmore = true;
									recyclerAdapter
											.notifyItemChanged(recyclerAdapter
													.getItemCount()-1);
								}

								loadMore();
							}
								}
							
						}
						

					});
		
		
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reload the list from the first page.
				DashbordActivity.listLastNews.clear();
				list_of_post.clear();
				// Until the response arrives the adapter keeps its old copy, so onPreExecute finds
				// it non-empty and shows the footer spinner alongside the pull spinner.
				// etat_scroll false blocks next-page loads until page 1 reports more pages.
				mfirst=true; 
				etat=true;
				etat_scroll=false;
				Curent_page=1;
				clicked=false;
				
				if(IsRecent){
					List <NameValuePair> namevp = new ArrayList<NameValuePair>(2);
					namevp.add(new BasicNameValuePair("count","10"));
					namevp.add(new BasicNameValuePair("page",Curent_page+""));
					String url="https://newsportal.example/?json=get_recent_posts&";
					// Produces "count=10&page=1", which is appended after the trailing "&" of the
					// base URL.
					String paramString = URLEncodedUtils.format(namevp, "UTF-8");
					url+=paramString;
					new load_all_category_post_asynctask().execute(url);	

				}
				else{new load_all_category_post_asynctask().execute("https://newsportal.example/?json=get_category_posts&id="+id_category+"&count=10&page="+Curent_page+"&dev=1");}
				
			}
		}
				);
	
	}

	/**
	 * Raises the page before building the URL. Example: after page 1 this requests page 2.
	 * Clearing etat makes row taps wait for the response.
	 */
	private void loadMore() {

		etat =false;
		if(IsRecent){
			Curent_page++;
			List <NameValuePair> namevp = new ArrayList<NameValuePair>(2);
			namevp.add(new BasicNameValuePair("count","10"));
			namevp.add(new BasicNameValuePair("page",Curent_page+""));
			String url="https://newsportal.example/?json=get_recent_posts&";
			String paramString = URLEncodedUtils.format(namevp, "UTF-8");
			url+=paramString;
			new load_all_category_post_asynctask().execute(url);	

		}
		else{
			Curent_page++;
			new load_all_category_post_asynctask().execute("https://newsportal.example/?json=get_category_posts&id="+id_category+"&count=10&page="+Curent_page+"&dev=1");}

	}
	
	private void hideViews()
	{
		// The acceleration factor of 2 makes the slide start slowly and speed up; showViews uses
		// the matching deceleration.
		MainActivity.mAdView.animate()
        .translationY(MainActivity.mAdView.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
	}

	private void showViews()
	{
		MainActivity.mAdView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
	}
	
	@Override
	public void onPause()
	{
	      super.onPause();
	}	
	
	/**
	 * Call only after onCreateView, which assigns the swipe layout.
	 */
	public void setSwipeToRefreshEnabled(boolean enabled) {
		 mSwipeRefreshLayout.setEnabled(enabled);
	}
	
	/**
	 * Rebinds the row at number; any exception raised by the notification is ignored.
	 */
	public void refreshListDialog(int number){
		try{
		recyclerAdapter.notifyItemChanged(number);}
		catch(Exception e){}
	}
	public void refreshall(){

		recyclerAdapter.notifyDataSetChanged();
		
	}
	
	
	/**
	 * Adapter over a private copy of the posts plus one trailing footer row that holds the loading
	 * spinner.
	 */
	class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		
		
        /**
         * View-type ids; onCreateViewHolder throws for any other value.
         */
        private static final int TYPE_FOOTER = 0;
        private static final int TYPE_ITEM = 1;

        /**
         * Replaced wholesale by refreshData; the fragment reads its size in onPreExecute to choose
         * which spinner to show.
         */
        private ArrayList<Post_Classe> mItemList = new ArrayList<Post_Classe>();
        private Typeface mtypface;
        private FragmentActivity mContext;


        /**
         * Copies the elements, so later edits to the passed list do not reach the adapter.
         */
        public RecyclerAdapter(ArrayList<Post_Classe> itemList,Typeface typface,FragmentActivity mcontext) {
			for(int i=0;i<itemList.size();i++){
				mItemList.add(itemList.get(i));
			}

			mtypface=typface;
			mContext=mcontext;
        }

        /**
         * One more than the post count for the footer. Example: 10 posts give 11 rows, with the
         * footer at position 10.
         */
        @Override
        public int getItemCount() {
            int count;

            try {
                count = mItemList.size() + 1;
            } catch (Exception ex) {
                count = 1;
            }

            return count;
        }


		@Override
        public int getItemViewType(int position) {
            if (isPositionFooter(position)) {
                return TYPE_FOOTER;
            }

            return TYPE_ITEM;
        }

        // The extra last position holds the loading footer.
        private boolean isPositionFooter(int position) {
            return mItemList.size() == position;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
 
            if (viewType == TYPE_ITEM) {
                View view;
                view = LayoutInflater.from(mContext).inflate(R.layout.element_post, parent, false);
                holder = new RecyclerItemViewHolder(view,mtypface);
            } else if (viewType == TYPE_FOOTER) {
                View view;
                view = LayoutInflater.from(mContext).inflate(R.layout.element_post_footer, parent, false);
                holder = new VHFooter(view);
            } else {
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }

            return holder;
        }
        


        /**
         * Post rows are bound from mItemList at the same index. The footer reads
         * etat_scroll_loadmore at bind time, which is why every change of that flag is followed by
         * notifyItemChanged on the last position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            if (viewHolder instanceof RecyclerItemViewHolder) { 
                RecyclerItemViewHolder holder = (RecyclerItemViewHolder) viewHolder;
                Post_Classe itemText = mItemList.get(position);
                
                holder.setItemText(itemText,mContext, position);
            } else if (viewHolder instanceof VHFooter) {
            	
            	if(etat_scroll_loadmore){
                VHFooter holder = (VHFooter) viewHolder;
                holder.avloadingIndicatorView.setVisibility(View.VISIBLE);
            	}
            	else{
            		VHFooter holder = (VHFooter) viewHolder;
                    holder.avloadingIndicatorView.setVisibility(View.GONE);

            		
            	}
            }
        }
        /**
         * Copies the given list into a new one, so the adapter never shares a list with the
         * fragment, then redraws every row.
         */
        public void refreshData(ArrayList<Post_Classe> list_of_post) {
        	ArrayList<Post_Classe> posts = new ArrayList<Post_Classe>();
        	for(int i=0;i<list_of_post.size();i++){
        		posts.add(list_of_post.get(i));
        	}
          this.mItemList =posts;
          notifyDataSetChanged();

        }
        class VHFooter extends RecyclerView.ViewHolder {
             public  AVLoadingIndicatorView avloadingIndicatorView;

            public VHFooter(View v) {
                super(v);
                avloadingIndicatorView = (AVLoadingIndicatorView) v.findViewById(R.id.avloadingIndicatorView);

            }
        }
	}
	
	 /**
	  * Inner, non-static class, so its click listeners can read and set the fragment's clicked,
	  * pos, etat and list_of_post.
	  */
	 class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
		public  TextView  category;
		public  TextView  share;
		public  TextView  date;
		public  ImageView image;
		public  ImageView icon_like;
		private final TextView title;
		public  View parent_view;
        public LinearLayout layoutselected,layout_watsapp,image_share,image_like;
		/**
		 * The passed typeface is applied to the title, category and date views only.
		 */
		public  RecyclerItemViewHolder(View parent,Typeface fontstyle) {
			super(parent);
			title = (TextView)parent.findViewById(R.id.title);
			layoutselected = (LinearLayout)parent.findViewById(R.id.selectedlayout);
			image = (ImageView) parent.findViewById(R.id.imageprincipal);
			
			category=(TextView)parent.findViewById(R.id.category);

			layout_watsapp= (LinearLayout)parent.findViewById(R.id.rippler_watsapp);
			date= (TextView)parent.findViewById(R.id.date);
			icon_like =(ImageView)parent.findViewById(R.id.icon_like);
			parent_view = parent;
			image_share= (LinearLayout)parent.findViewById(R.id.rippler_share);
			image_like= (LinearLayout)parent.findViewById(R.id.rippler_like);
			title.setTypeface(fontstyle);
			category.setTypeface(fontstyle);
			date.setTypeface(fontstyle);

			}



		/**
		 * Runs on every bind and replaces each listener, so a recycled view always acts on the
		 * post and position it currently shows.
		 */
		public void setItemText( final Post_Classe post_classe, final FragmentActivity mcontext, final int position) {
			
			        // A U+200F right-to-left mark is prefixed before the title, and Html.fromHtml
			        // renders its markup; the null arguments skip image loading and custom tags.
			        title.setText(Html.fromHtml("\u200f"+post_classe.getTitle_plain(),null,null));
			        category.setText(post_classe.getCategories());
			        date.setText(post_classe.getDate());
					
					try {
						// The stored thumbnail string is parsed as JSON and "full"."url" is
						// loaded; an empty string or a missing key throws JSONException and sends
						// the view to the catch branch.
						Url_Classe.getimageloader().displayImage(new JSONObject(post_classe.getThumbnail_images()).getJSONObject("full").getString("url"), image,Url_Classe.displaoptionimage(),new MainActivity.AnimateFirstDisplayListener());
                        
					} catch (JSONException e) {
						// No thumbnail: the placeholder, not a recycled row's image.
						Url_Classe.getimageloader().displayImage(null, image, Url_Classe.displaoptionimage());
						e.printStackTrace();
					}
					 // A tap is always recorded in clicked and pos. It opens the post at once only
					 // while etat is true; otherwise onPostExecute opens it when the load
					 // finishes.
					 parent_view.setOnClickListener(new View.OnClickListener() {
				            @Override
				            public void onClick(View arg0) {

				            	clicked =true;
					            pos=position;
				            	 if (etat == true){

				            		 // The detail screen reads the posts from this static list, so
				            		 // it is refilled from list_of_post before the activity
				            		 // starts, with the position passed as an extra.
				            		 DashbordActivity.listLastNews.clear();
				            		 for(Post_Classe post_classe:list_of_post){
					            			DashbordActivity.listLastNews.add(post_classe);
					            		}
					            	  Intent intent_detail=new Intent(mcontext,DetailActivity.class);
					            	  intent_detail.putExtra("", position);
					            	  mcontext.startActivity(intent_detail);
					            	  mcontext.overridePendingTransition( R.anim.push_left, R.anim.no_change_x );
					            	  // Clearing the flag stops onPostExecute from opening the
					            	  // same post a second time.
					            	  clicked =false;
					            	 }
				            }
				        });

					
					
					 image_share.setOnClickListener(new View.OnClickListener() {
				            @Override
				            public void onClick(View arg0) {
				            	// Sharing is delegated to Url_Classe.takeScreenshot with the row
				            	// position, the row view, the post id and the title.
				            	Url_Classe.takeScreenshot(position, mcontext, parent_view,post_classe.getId(),post_classe.getTitle_plain());
				            }
				        });
					 
					 
					 // Sends a link built from the post id, followed by the title, to the
					 // messaging app with this package name. When the package is missing, its
					 // app-store page opens through a market URI, and through the web store
					 // address if nothing handles that URI.
					 layout_watsapp.setOnClickListener(new View.OnClickListener() {                 
						    @Override
						    public void onClick(View v) {
						    	PackageManager pm = mcontext.getPackageManager();
							     try {

							        Intent waIntent = new Intent(Intent.ACTION_SEND);
							        waIntent.setType("text/plain");
							        String text = "http://newsportal.example/?p="+post_classe.getId()+" \n"+post_classe.getTitle_plain();
							        // Throws NameNotFoundException when WhatsApp is not installed
							        pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);


							        waIntent.setPackage("com.whatsapp");

							        waIntent.putExtra(Intent.EXTRA_TEXT, text);
							        mcontext.startActivity(Intent.createChooser(waIntent, "Share with"));

							    }
							    catch (PackageManager.NameNotFoundException e) {
							        try {
							        	mcontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
							        } catch (ActivityNotFoundException anfe) {
							        	mcontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
							        }
							    }
						    }
						});
					 
					 
					 
					 // Filled heart when the post id is in MainActivity.listLike; any exception
					 // shows the empty heart.
					 try{
							if (MainActivity.listLike.contains(post_classe.getId())){
								icon_like.setImageResource(R.drawable.heart_v);
							}else{icon_like.setImageResource(R.drawable.heart);}
							}catch(Exception e){icon_like.setImageResource(R.drawable.heart);}

					// listLike holds ids and listLikePost holds posts at matching indexes.
					// Unliking removes the same index from both; example: ids [7, 3] and posts
					// [p7, p3], unliking 3 removes index 1 from each. New likes go to index 0 of
					// both. If the check throws, the post is added as liked.
					image_like.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
								try{
							 if (MainActivity.listLike.contains(post_classe.getId())) {
							 	
								 UpdateHeart(icon_like,false);
							 int position_to_delete =MainActivity.listLike.indexOf(post_classe.getId());
							 MainActivity.listLike.remove(position_to_delete);
							 MainActivity.listLikePost.remove(position_to_delete);
							 
							 
						        }
							 else{UpdateHeart(icon_like,true);
							 MainActivity.listLike.add(0,post_classe.getId());
							 MainActivity.listLikePost.add(0,post_classe);}}
								catch(Exception e){UpdateHeart(icon_like,true);
								 MainActivity.listLike.add(0,post_classe.getId());
								 MainActivity.listLikePost.add(0,post_classe);
							
								}
								
						 // The favourites counter is refreshed from listLikePost after every
						 // toggle.
						 MainActivity.Nombre_favory.setText(MainActivity.listLikePost.size()+"");
						}
					});
				

			
		}
		
		
		
		/**
		 * true animates a like (clockwise turn, filled heart) and false an unlike
		 * (counter-clockwise turn, empty heart). Each runs a 300 ms rotation, then a 300 ms scale
		 * from 0.2 to 1.
		 */
		private void UpdateHeart(final ImageView holder,Boolean etat) {
			if(etat){
				
			AnimatorSet animatorSet = new AnimatorSet();

			ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder, "rotation", 0f, 360f);
			rotationAnim.setDuration(300);
			rotationAnim.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

			ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder, "scaleX", 0.2f, 1f);
			bounceAnimX.setDuration(300);
			bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

			ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder, "scaleY", 0.2f, 1f);
			bounceAnimY.setDuration(300);
			bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
			bounceAnimY.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					// The icon changes as the scale phase starts, while the icon is at its
					// smallest size.
					holder.setImageResource(R.drawable.heart_v);

				}
			});

			animatorSet.play(rotationAnim);
			// Both scale animations run together and start only after the rotation ends, giving
			// about 600 ms in total.
			animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {


				}
			});

			animatorSet.start();
			}else{
				
				AnimatorSet animatorSet = new AnimatorSet();

				ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(holder, "rotation", 0f, -360f);
				rotationAnim.setDuration(300);
				rotationAnim.setInterpolator(Url_Classe.ACCELERATE_INTERPOLATOR);

				ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(holder, "scaleX", 0.2f, 1f);
				bounceAnimX.setDuration(300);
				bounceAnimX.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);

				ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(holder, "scaleY", 0.2f, 1f);
				bounceAnimY.setDuration(300);
				bounceAnimY.setInterpolator(Url_Classe.OVERSHOOT_INTERPOLATOR);
				bounceAnimY.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						holder.setImageResource(R.drawable.heart);

					}
				});

				animatorSet.play(rotationAnim);
				animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);

				animatorSet.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {


					}
				});

				animatorSet.start();	
			}
		}
	}
	
	/**
	 * Called as the page becomes visible or hidden. Each time it becomes visible, the list and
	 * flags reset and page 1 is fetched again, with the footer spinner off.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	   super.setUserVisibleHint(isVisibleToUser);            
	    if (isVisibleToUser) {
	        	
	    	etat_scroll_loadmore= false;
	    	DashbordActivity.listLastNews.clear();
	    	
	    	list_of_post.clear();
			mfirst=true;
			etat=true;
			etat_scroll=false;
			Curent_page=1;
			clicked=false;
	    	if(IsRecent){
	    		// Builds the same URL as the refresh and loadMore paths, "count=10&page=1", with a
	    		// literal string instead of URLEncodedUtils.
	    		String url="https://newsportal.example/?json=get_recent_posts";
	    		// The page goes in as query parameters, like the other recent-posts requests.
	    		url+="&count=10&page="+Curent_page;
	    		
	    		new load_all_category_post_asynctask().execute(url);	
   		
	    	}
	    	else{
		    		new load_all_category_post_asynctask().execute("https://newsportal.example/?json=get_category_posts&id="+id_category+"&count=10&page="+Curent_page+"&dev=1");}
		    	
	    	}
	    }
	
	
	
	
	/**
	 * Most recently started fetch; onPreExecute of the next one cancels it.
	 */
	private load_all_category_post_asynctask loading;
	private class load_all_category_post_asynctask extends AsyncTask<String, Void, String>{


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A newer request cancels the running one, so its answer never reaches the reloaded list.
			if (loading != null) loading.cancel(true);
			loading = this;
			try {
				
			Log.e("thisthis", id_category+"");
			
			
			// On the first load into an empty adapter the swipe spinner is shown; otherwise the
			// footer spinner is shown. If any step here throws, the activity's progress view is
			// started and shown instead.
			if(mfirst == true && recyclerAdapter.mItemList.size()<=0){
				
				 // Start the ''loading...'' UI by setting the refresh state to true
		        mSwipeRefreshLayout.setRefreshing(true);
		      
			}
			else{
				etat_scroll_loadmore=true;	
				try{recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount()-1);}
				catch(Exception e){}
			}
			}
			catch(Exception e){Log.e("thisthis", id_category+"hhhh");
			try{ 		MainActivity.progressview.start();MainActivity.progressview.setVisibility(View.VISIBLE);}catch(Exception ee){}
			}
			
			
			
		}


		@Override
		protected String doInBackground(String... url) {
			// Stays empty when the request fails. new JSONObject("") then throws in onPostExecute,
			// which clears etat_scroll and ends further next-page loads.
			String resultat = "" ;
			// A new client is made for each request, and its connection manager is shut down in
			// finally whether or not the call succeeds.
			HttpClient http= new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url[0]);

			try {
				HttpResponse reponse=http.execute(httpget);
				resultat=HttpHelper.request(reponse);

			}catch(Exception e){
				e.printStackTrace();
			}finally{
				http.getConnectionManager().shutdown();
			}

			return resultat;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.e("testest", result);
			mfirst =false;
			// Reference time for the relative date that Compare_Date.Calcule_diff computes from
			// each post's "date".
			Date toDay= Calendar.getInstance().getTime();

			try{
				jsonobject= new JSONObject(result);
				nombre_category=jsonobject.getInt("count");
				Nombre_page=jsonobject.getInt("pages");
				// Posts are read by index up to count. If any field fails to parse, the loop ends
				// in a catch: posts appended before it stay in list_of_post, but refreshData is
				// skipped for this response.
				for(int i=0;i<nombre_category;i++){
					
					Post_Classe post_classe=new Post_Classe(jsonobject.getJSONArray("posts").getJSONObject(i).getString("id"),jsonobject.getJSONArray("posts").getJSONObject(i).getString("url"),
							jsonobject.getJSONArray("posts").getJSONObject(i).getString("title_plain"),Compare_Date.Calcule_diff(DateUtil.postsDatePublishedFormatter.parse(jsonobject.getJSONArray("posts").getJSONObject(i).getString("date")),toDay)
							,jsonobject.getJSONArray("posts").getJSONObject(i).getInt("comment_count")+"");
					post_classe.setComments(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("comments").toString());
							post_classe.setComment_status(jsonobject.getJSONArray("posts").getJSONObject(i).getString("comment_status"));
							post_classe.setContent(jsonobject.getJSONArray("posts").getJSONObject(i).getString("content"));
							post_classe.setAuthor(jsonobject.getJSONArray("posts").getJSONObject(i).getString("author"));
							// Only the first category of each post is kept, for both its title and
							// its id.
							post_classe.setCategories(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("categories").getJSONObject(0).getString("title"));
							post_classe.setCategoriesid(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("categories").getJSONObject(0).getString("id"));
							post_classe.setNb_like("0");
							// Attachments and thumbnails are optional; without them every image
							// field becomes an empty string, which setItemText turns into the
							// placeholder image.
							try{
								post_classe.setAttachments(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("attachments").toString());
								post_classe.setThumbnail_images(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONObject("thumbnail_images").toString());}
							catch(Exception eee){
								post_classe.setAttachments("");
								post_classe.setThumbnail_images("");
								post_classe.setThumb_thumbnail("");
								post_classe.setThumb_full("");
								post_classe.setThumb_medium("");
								post_classe.setThumb_post_thumbnail("");
								post_classe.setThumb_related_posts("");
								
							}
							list_of_post.add(post_classe);
				}
				if(Nombre_page>1){etat_scroll = true;}
				else{ etat_scroll=false;
				}
				
				// The adapter receives a copy of the whole accumulated list, not only this page.
				recyclerAdapter.refreshData(list_of_post);
				etat=true;
				
				  // An item was tapped while loading: open it now, unless the screen was left
				  if (clicked == true && getActivity() != null){
	                		 DashbordActivity.listLastNews.clear();
	            			for(Post_Classe post_classe:list_of_post){
		            			DashbordActivity.listLastNews.add(post_classe);
		            		}
	                	  Intent intent_detail=new Intent(getActivity(),DetailActivity.class);
	                	  intent_detail.putExtra("", pos);
	                	  startActivity(intent_detail);
	                	  getActivity().overridePendingTransition( R.anim.push_left, R.anim.no_change_x );
	                	  clicked = false;
				}
				


			}catch(JSONException jsonee){etat_scroll =false;etat=true;jsonee.printStackTrace();}	catch(ParseException jsone){etat_scroll =false;etat=true;jsone.printStackTrace();}
			
			
			
			
			
			// Runs on the main thread one second after every response, successful or not. It stops
			// the swipe spinner, hides the footer spinner and stops the activity's progress view
			// if it is shown.
			Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {
		        @Override public void run() {
		        	try{
		        	   mSwipeRefreshLayout.setRefreshing(false);}catch(Exception eeee){}
		        	etat_scroll_loadmore=false;
		        	try{recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount()-1);}catch(Exception ee){}
		        	try{ 	if(MainActivity.progressview.isShown()){	MainActivity.progressview.stop();MainActivity.progressview.setVisibility(View.GONE);    }   }catch(Exception ee){}
		        	
		        }
		    }, 1000);

			
		}
		
	}
}
