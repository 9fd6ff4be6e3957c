/*
 * Shows a paged feed of posts in a RecyclerView with a spinner footer row; the fragment arguments
 * choose between recent posts and one category's posts. Becoming visible, or a swipe refresh,
 * resets the state and fetches page 1, and scrolling to the last row fetches the next page through
 * loadMore. Every fetch runs in load_all_category_post_asynctask, which cancels the previous task,
 * parses the JSON into Post_Classe objects, appends them to list_of_post and hands a copy to the
 * adapter. A row tapped while a next page is loading is remembered in clicked and pos and opened
 * only after that load ends. Rows can also share posts and toggle likes held in MainActivity's
 * static lists.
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

import com.Obtero.aitnews.MainActivity;
import com.Obtero.aitnews.Sous_DetailActivity;
import com.Obtero.aitnews.Sous_MainActivity;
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

/**
 * The fragment must be built through createInstance, because onCreate and setUserVisibleHint read
 * its arguments without a null check.
 */
public class Sous_PartThreeFragment extends Fragment{
	
	/**
	 * Posts gathered from every page fetched since the last reset. Each load appends to it, and a
	 * refresh or becoming visible clears it.
	 */
	ArrayList<Post_Classe> list_of_post = new ArrayList<Post_Classe>() ;
	String id_category ;
	LinearLayoutManager layoutmanager ;
	/**
	 * etat is false only while a loadMore fetch runs, which makes row taps wait for that fetch.
	 * Etat_sroll re-arms the end-of-list trigger once the user scrolls back from the end.
	 */
	Boolean etat , Etat_sroll ;
	public static final String ITEM_RECENT = "is_he_recent";
	public static final String CATEGORY_ID_KEY = "PartThreeFragment$ItemsCount";
	Boolean IsRecent = true ;
	/**
	 * Row position recorded by a tap, used when opening the detail screen has to wait until a load
	 * ends.
	 */
	int pos = 0 ;
	int click = 0 ;
	Boolean clicked ;
	/**
	 * When true, the footer row shows its loading spinner; a change only appears once the last row
	 * is rebound.
	 */
	Boolean etat_scroll_loadmore ;
	RecyclerAdapter recyclerAdapter ;
	/**
	 * Curent_page is the last page requested and is set back to 1 on each reset; Nombre_page is
	 * the page total from the latest response.
	 */
	int Curent_page ,Nombre_page  ;
        JSONObject jsonobject  ;
        /**
         * Number of posts in the latest response, read from its "count" field; it bounds the
         * parsing loop.
         */
        int nombre_category ;
        SwipeRefreshLayout mSwipeRefreshLayout ;
        /**
         * etat_scroll is true when the last response reported more than one page, which enables
         * scroll paging. mfirst marks that no response has arrived since the last reset, and it
         * selects the swipe spinner over the footer spinner.
         */
        Boolean etat_scroll ,  mfirst ;
        RecyclerView recyclerView ;
	
	
        /**
         * Packs the category id and the recent-or-category choice into the arguments that onCreate
         * and setUserVisibleHint read back.
         */
        public static Sous_PartThreeFragment createInstance(String categoryId , Boolean isrecent) {
		
		Sous_PartThreeFragment partThreeFragment = new Sous_PartThreeFragment();
		Bundle args = new Bundle();
		args.putString(CATEGORY_ID_KEY, categoryId);
		args.putBoolean(ITEM_RECENT, isrecent);
		partThreeFragment.setArguments(args);

		return partThreeFragment;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		clicked = false ;
		mfirst = true ;
		IsRecent = getArguments().getBoolean(ITEM_RECENT);
		id_category = getArguments().getString(CATEGORY_ID_KEY);
               etat_scroll_loadmore = false;
               // The adapter starts with a copy of the activity's shared listLastNews, so rows can
               // show before the first fetch. It is made here, before any view exists, because
               // both the scroll listener and the task touch it.
               recyclerAdapter = new RecyclerAdapter(Sous_MainActivity.listLastNews, Typeface.createFromAsset(getActivity().getAssets(),"JF_Flat_regular.ttf") , getActivity());
		
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_part_threee, container, false);
		
		recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
		mSwipeRefreshLayout =
				(SwipeRefreshLayout) view.findViewById(R.id.list_fragment_swipe_container);
                     setupRecyclerView(recyclerView);

		
		return view;
	}

	

    private void setupRecyclerView(RecyclerView recyclerView) {
		
		
		layoutmanager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutmanager);
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(recyclerAdapter);
		
		// HidingScrollListener calls onHide and onShow to slide the activity's mAdView, and calls
		// onScroll on scroll events to test for the end of the list.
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
					
					if(layoutmanager!=null && recyclerAdapter!=null){
											
									int mVisibleItemCount = layoutmanager.getChildCount();
									int mTotalItemCount = layoutmanager.getItemCount();
									int mFirstVisibleItemPosition = layoutmanager.findFirstVisibleItemPosition();
															
								 	try {
										// Paging fires when the footer row is on screen, more
										// pages exist and the trigger is armed. Example: 10 posts
										// plus the footer give 11 items; with 5 rows visible from
										// position 6, 5 + 6 = 11 reaches 11, so the next page is
										// requested.
										if ( etat_scroll && (mVisibleItemCount + mFirstVisibleItemPosition) >= mTotalItemCount && Etat_sroll) {
											
											// Both flags are cleared first so that further scroll
											// events cannot start a second fetch before this one
											// returns.
											etat_scroll = false ;
											Etat_sroll = false ;
											etat_scroll_loadmore = true ;
											// Rebinding the last row makes the footer show its
											// spinner, since etat_scroll_loadmore is now true.
											recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount()-1);
											loadMore();
											
										}
										else if((mVisibleItemCount + mFirstVisibleItemPosition)<(mTotalItemCount-2)){
											// The trigger is re-armed only after a clear scroll
											// back: with 11 items, the sum must fall below 9.
											Etat_sroll = true ;
										}
										
								 	} catch (Exception e) {
								 		// If the check throws, both flags are cleared and the next
								 		// page is still requested. The footer spinner is shown
								 		// only when the adapter has more than four items.
								 		etat_scroll = false ;
								 		Etat_sroll = false ;
								 		if(recyclerAdapter.getItemCount()>4){
								 			etat_scroll_loadmore = true ;
								 			recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount()-1) ;
								 		}
								 		loadMore() ;
								 		
									}
					}
					
				}
	       });
		
		mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				
				 // Pull-to-refresh starts over from page 1 with nearly the same reset as becoming
				 // visible, but it does not clear the footer flag.
				 list_of_post.clear();
				 mfirst = true;
				 etat = true;
				 etat_scroll = false;
				 Curent_page = 1 ;
				 clicked = false ;
				 if(IsRecent){
					 // The recent feed URL gets URL-encoded count and page parameters, which gives
					 // count=10&page=1 here.
					 List<NameValuePair> namevp = new ArrayList<NameValuePair>(2);
					 namevp.add(new BasicNameValuePair("count", "10"));
					 namevp.add(new BasicNameValuePair("page", ""+ Curent_page));
					 String url = "https://portal.example/?json=get_recent_posts&";
					 String paramString = URLEncodedUtils.format(namevp, "UTF-8");
					 url += paramString ;
					 new load_all_category_post_asynctask().execute(url) ;
					
				 }
				 else{
					 // The category feed request carries the category id, ten posts per page and
					 // page 1.
					 new load_all_category_post_asynctask().execute("https://portal.example/?json=get_category_posts&id=" + id_category + "&count=10&page=" + Curent_page + "&dev=1");
				 }
				 
			}} );
	}
	
	private void loadMore() {
		// Setting etat to false makes taps wait for this page. Curent_page is advanced before the
		// URL is built, so the request asks for the page after the last one.
		etat = false ;
		Curent_page +=1    ;
		 new load_all_category_post_asynctask().execute(IsRecent ? "https://portal.example/?json=get_recent_posts&count=10&page=" + Curent_page : "https://portal.example/?json=get_category_posts&id=" + id_category + "&count=10&page=" + Curent_page + "&dev=1");
		
	}
	 
	private void hideViews() {
		// Slides the view down by its own height with an accelerating curve; showViews brings it
		// back to zero offset with a decelerating curve.
		Sous_MainActivity.mAdView.animate().translationY(Sous_MainActivity.mAdView.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
		
	}

	private void showViews() {
		Sous_MainActivity.mAdView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
	}
	
	
	 @Override
	public void onPause() {
		 super.onPause() ;
	}
	
	
	public void setSwipeToRefreshEnabled(boolean enabled) {
		mSwipeRefreshLayout.setEnabled(enabled);
	}
	 
	/**
	 * Rebinds one row, and any exception from the adapter call is ignored.
	 */
	public	void refreshListDialog (int position) {
		try{
			recyclerAdapter.notifyItemChanged(position);
		}
		catch (Exception e) {
		}
	}
	
public	void refreshall () {
		// Rebinds every row without changing the data.
		recyclerAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		if(isVisibleToUser){
			
			 // Each time the page becomes visible, the list is reset and page 1 is fetched again,
			 // so returning to the page reloads it from the start.
			 list_of_post.clear();
			 etat_scroll_loadmore = false ;
			 mfirst = true;
			 etat = true;
			 etat_scroll = false;
			 Curent_page = 1 ;
			 clicked = false ;
			 // The pager may show the page before its onCreate has run, so its arguments are read here.
			 IsRecent = getArguments().getBoolean(ITEM_RECENT);
			 id_category = getArguments().getString(CATEGORY_ID_KEY);
			 new load_all_category_post_asynctask().execute(IsRecent ? "https://portal.example/?json=get_recent_posts&count=10&page=" + Curent_page : "https://portal.example/?json=get_category_posts&id=" + id_category + "&count=10&page=" + Curent_page + "&dev=1");
			
		}
		
	}
	
	
	/**
	 * Adapter over its own list of posts plus one footer row at the end, at the position equal to
	 * the number of posts.
	 */
	class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
	    private static final int TYPE_ITEM = 1;
	    private static final int TYPE_FOOTER = 0;
	    private  Typeface mtypface ;
	    private FragmentActivity  mContext;

	    private ArrayList<Post_Classe> mItemList =  new ArrayList<Post_Classe>() ;
	    
	    public RecyclerAdapter(ArrayList<Post_Classe> itemList , Typeface typface , FragmentActivity mcontext) {
	        // The list object is copied, so later changes to the caller's list show up only after
	        // refreshData.
	        for (int i = 0 ; i < itemList.size() ; i ++){
	            mItemList.add(itemList.get(i));
	        }
	        mtypface = typface ;
	        mContext = mcontext ;
	    }

	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

	        RecyclerView.ViewHolder holder;
	        if (viewType == TYPE_ITEM) {
	            View view = LayoutInflater.from(mContext).inflate(R.layout.element_post, parent, false);
	            holder = new RecyclerItemViewHolder(view, mtypface);
	        } else if (viewType == TYPE_FOOTER) {
	            View view = LayoutInflater.from(mContext).inflate(R.layout.element_post_footer, parent, false);
	            holder = new VHFooter(view);
	        } else {
	            // Only the two types returned by getItemViewType reach this method.
	            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
	        }
	        return holder;
	    }

	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
	    {

	        if (viewHolder instanceof RecyclerItemViewHolder)
	        {
	            RecyclerItemViewHolder holder = (RecyclerItemViewHolder) viewHolder;

	            final Post_Classe itemText = mItemList.get(position);

	            holder.setItemText(itemText , mContext ,position);
	        }
	        else if(viewHolder instanceof VHFooter){

	                // The footer spinner follows etat_scroll_loadmore at bind time. Callers toggle
	                // it by setting the flag and then rebinding the last row.
	                if(etat_scroll_loadmore){
	                    ((VHFooter) viewHolder).avloadingIndicatorView.setVisibility(View.VISIBLE);
	                }
	                else{
	                    ((VHFooter) viewHolder).avloadingIndicatorView.setVisibility(View.GONE);
	                }

	        }
	    }

	    // one extra row for the loading footer
	    @Override
	    public int getItemCount(){

	        int i = 1 ;
	        try {
	            i =  mItemList.size() + 1;
	        }
	        catch (Exception e){

	        }
	        return i ;
	    }
	    @Override
	    public int getItemViewType(int position) {
	        return isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
	    }

	    /**
	     * Swaps in a fresh copy of the fragment's accumulated list and rebinds every row, the
	     * footer included.
	     */
	    public void refreshData(ArrayList<Post_Classe> list_of_post) {
	        ArrayList<Post_Classe> posts = new ArrayList<Post_Classe>();

	        for (int i = 0; i < list_of_post.size(); i++) {
	            posts.add(list_of_post.get(i));
	        }

	        mItemList = posts;
	        notifyDataSetChanged();
	    }

	    private boolean isPositionFooter(int position) {
	        // The footer sits right after the last post; with 10 posts it is at position 10.
	        return mItemList.size() == position;
	    }



	    class VHFooter extends RecyclerView.ViewHolder{

	        public AVLoadingIndicatorView avloadingIndicatorView ;

	        public VHFooter(View v) {
	            super(v);

	            avloadingIndicatorView = (AVLoadingIndicatorView) v.findViewById(R.id.avloadingIndicatorView) ;

	        }
	    }

	}
	
	
	/**
	 * Row holder for one post. It applies the given typeface to the title, category and date once,
	 * when the holder is created.
	 */
	class RecyclerItemViewHolder extends RecyclerView.ViewHolder
	{
	    private final TextView title;

		public LinearLayout layoutselected  , image_like;
		public ImageView image , icon_like;
		public LinearLayout layout_watsapp , image_share;
	    public TextView category , date , share ;
		public View parent_view ;
	

public	RecyclerItemViewHolder(View parent , Typeface fontstyle) {
		super(parent);
		title = (TextView) parent.findViewById(R.id.title);
		layoutselected = (LinearLayout)parent.findViewById(R.id.selectedlayout);
		image = (ImageView)parent.findViewById(R.id.imageprincipal);
		category = (TextView)parent.findViewById(R.id.category);
		layout_watsapp = (LinearLayout)parent.findViewById(R.id.rippler_watsapp);
		date = (TextView)parent.findViewById(R.id.date);
		
		icon_like = (ImageView) parent.findViewById(R.id.icon_like);
		parent_view = parent ;
		image_share = (LinearLayout)parent.findViewById(R.id.rippler_share);
		image_like = (LinearLayout)parent.findViewById(R.id.rippler_like);
		
		title.setTypeface(fontstyle);
		category.setTypeface(fontstyle);
		date.setTypeface(fontstyle);
	}


public	void setItemText(final Post_Classe post_classe , final FragmentActivity  mcontext , final int position)
	{
		
		// The title is prefixed with U+200F, the right-to-left mark, so the line lays out right to
		// left.
		title.setText(Html.fromHtml("\u200F" + post_classe.getTitle_plain(),null,null));
		category.setText(post_classe.getCategories()) ;
		date.setText(post_classe.getDate());
		
		try {
			// The image URL is read from the "full" entry of the post's stored thumbnail_images
			// JSON.
			Url_Classe.getimageloader().displayImage(new JSONObject(post_classe.getThumbnail_images()).getJSONObject("full").getString("url"), image,Url_Classe.displaoptionimage() , new MainActivity.AnimateFirstDisplayListener());
		} catch (JSONException e) {
			// No thumbnail: the placeholder, not a recycled row's image.
			Url_Classe.getimageloader().displayImage(null, image, Url_Classe.displaoptionimage());
			e.printStackTrace();
		}
		
		// Listeners are set again on each bind, so they capture this bind's post and position.
		parent_view.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View arg0) {
				
				clicked = true ;
				pos  = position ;
				// While a next page loads (etat false), the tap is only recorded, and
				// onPostExecute opens pos once the list is complete. Otherwise the shared
				// listLastNews is refilled from list_of_post and the detail screen opens at once.
				if(etat ){
					Sous_MainActivity.listLastNews.clear();
					for (Post_Classe post_classe:  list_of_post) {
						Sous_MainActivity.listLastNews.add(post_classe) ;
					}
					Intent intent = new Intent(mcontext, Sous_DetailActivity.class);
					intent.putExtra("", position );
					mcontext.startActivity(intent);
					mcontext.overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
					
					clicked = false ;
				}
			}
		});
		
		image_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Sets the activity's resume flag before the share chooser takes over.
				Sous_MainActivity.variable_resume_from_share = true ;
				 Intent MessIntent = new Intent(android.content.Intent.ACTION_SEND);
		        MessIntent.setType("text/plain");
		        // The shared text is the post link built from its id, with the plain title on the
		        // next line.
		        MessIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://portal.example/?p="+ post_classe.getId() +" \n" + post_classe.getTitle_plain());
		        startActivity(Intent.createChooser(MessIntent, "أنشر عبر..."));
			}
		}) ;
		
		layout_watsapp.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				PackageManager pm=mcontext.getPackageManager();
				try {
					 
					 Intent waIntent = new Intent(Intent.ACTION_SEND);   
				        waIntent.setType("text/plain");   
				        String text = "http://portal.example/?p="+ post_classe.getId() +" \n" + post_classe.getTitle_plain();   
				            
				        // getPackageInfo throws NameNotFoundException when the messaging app is
				        // not installed, which jumps to the store fallback. Otherwise setPackage
				        // limits the chooser to that app.
				        pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);   
				                //Check if package exists or not. If not then code   
				                //in catch block will be called   
				        waIntent.setPackage("com.whatsapp");   
				            
				        waIntent.putExtra(Intent.EXTRA_TEXT, text);   
				        mcontext.startActivity(Intent.createChooser(waIntent, "Share with"));
				        Sous_MainActivity.variable_resume_from_share = true ;
				        
				    } 
				    catch (PackageManager.NameNotFoundException e) {   
				        try {
				        	// Opens the app's store listing through the market scheme, and opens
				        	// the web listing when no activity handles that scheme.
				        	mcontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"))) ;
						} catch (ActivityNotFoundException anfe) {
							mcontext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"))) ;
						}
				    }
			}
		});
		
		try {
			// The icon shows whether the post id is in the shared liked-id list; any exception
			// shows the empty heart.
			if(MainActivity.listLike.contains(post_classe.getId())){
					icon_like.setImageResource(R.drawable.heart_v) ;
				}
				else{
					icon_like.setImageResource(R.drawable.heart) ;
				}
			} catch (Exception e) {
				icon_like.setImageResource(R.drawable.heart) ;
			}
		
		

		image_like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				try{
					// listLike and listLikePost are kept parallel, with the id and the post at the
					// same index. That is why the id's index also removes the right post.
					if(MainActivity.listLike.contains(post_classe.getId())){
						UpdateHeart(icon_like, false) ;
						int position_to_delete =  MainActivity.listLike.indexOf(post_classe.getId()) ;
						MainActivity.listLike.remove(position_to_delete) ;
						MainActivity.listLikePost.remove( position_to_delete) ;
					}
					else{
						UpdateHeart(icon_like, true) ;
						// New likes go to the front of both lists, which keeps the two lists
						// aligned.
						MainActivity.listLike.add(0,post_classe.getId()) ;
						MainActivity.listLikePost.add(0,post_classe) ;
					}
				}
				catch (Exception e) {
					// If the check throws, the post is added as liked.
					UpdateHeart(icon_like, true) ;
					MainActivity.listLike.add(0,post_classe.getId()) ;
					MainActivity.listLikePost.add(0,post_classe) ;
					
				}
				
				// The counter shows the size of listLikePost after the change.
				Sous_MainActivity.Nombre_favory.setText(MainActivity.listLikePost.size()+"");
			}
		}) ;
	}

/**
 * Plays two phases. First, a 300 ms full turn, clockwise to like and counter-clockwise to unlike.
 * Then a 300 ms bounce from 20% to full size on both axes together. The icon is swapped when the
 * bounce starts, while it is smallest.
 */
private	void UpdateHeart(final ImageView holder , Boolean etat) {
	
	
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
				holder.setImageResource(R.drawable.heart_v);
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
	else{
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
	 * Holds the last started task so the next task can cancel it.
	 */
	private load_all_category_post_asynctask loading;
	private class load_all_category_post_asynctask extends AsyncTask<String , Void, String >{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A newer request cancels the running one, so its answer never reaches the reloaded list.
			if (loading != null) loading.cancel(true);
			loading = this;
			
			try {
				// A later load, or any load over rows already shown, uses the footer spinner,
				// while a first load on an empty list uses the swipe spinner. If this throws, for
				// example before the layout is inflated, the activity's progressview is shown
				// instead.
				if(!mfirst || recyclerAdapter.mItemList.size()>0){
					etat_scroll_loadmore = true ;
					try{
						recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount()-1) ; 
					}catch (Exception e) {
					}
				}
				else {
					mSwipeRefreshLayout.setRefreshing(true);
				}
			} catch (Exception e) {
				
				try {
					Sous_MainActivity.progressview.start() ;
					Sous_MainActivity.progressview.setVisibility(View.VISIBLE) ;
				} catch (Exception e2) {
				}
				
			}
			
		}
		@Override
		protected String doInBackground(String... urls) {
			
			String resultat = "";
			// Runs a blocking GET on the background thread. Any failure leaves the result empty,
			// and the client is shut down in every case.
			HttpClient http = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(urls[0]);
		
			try {
				HttpResponse reponse = http.execute(httpget);
				resultat = HttpHelper.request(reponse);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				http.getConnectionManager().shutdown();
			}
			
			// An empty result makes the JSON parse in onPostExecute throw JSONException, which
			// takes the error path.
			return resultat;
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			Log.e("testest",  result) ;
			// After any response, later loads count as non-first and use the footer spinner.
			mfirst = false;
			Date toDay = Calendar.getInstance().getTime();
			try {
				
				jsonobject = new JSONObject(result);
				// "count" is the number of posts in this response, at most the ten requested, and
				// "pages" is the page total.
				nombre_category = jsonobject.getInt("count");
				Nombre_page = jsonobject.getInt("pages") ;
				
				for (int i = 0; i < nombre_category ; i++) {

                                // Each post gets its id, url, plain title, a value from
                                // Compare_Date.Calcule_diff over its parsed "date" and the current
                                // time, and its comment count as text. A missing field or an
                                // unparsable date on any post ends the loop before the adapter is
                                // refreshed.
                                Post_Classe post_classe =  new Post_Classe(jsonobject.getJSONArray("posts").getJSONObject(i).getString("id") ,
				    								jsonobject.getJSONArray("posts").getJSONObject(i).getString("url") ,
				    								jsonobject.getJSONArray("posts").getJSONObject(i).getString("title_plain"),
				    								Compare_Date.Calcule_diff(DateUtil.postsDatePublishedFormatter.parse(jsonobject.getJSONArray("posts").getJSONObject(i).getString("date")),toDay),
				    								jsonobject.getJSONArray("posts").getJSONObject(i).getInt("comment_count")+"") ;

                                        post_classe.setComments(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("comments").toString()) ;
                                        post_classe.setComment_status(jsonobject.getJSONArray("posts").getJSONObject(i).getString("comment_status")) ;
                                        post_classe.setContent(jsonobject.getJSONArray("posts").getJSONObject(i).getString("content")) ;
                                        post_classe.setAuthor(jsonobject.getJSONArray("posts").getJSONObject(i).getString("author")) ;
                                        // Only the first category's title and id are kept.
                                        post_classe.setCategories(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("categories").getJSONObject(0).getString("title")) ;
                                        post_classe.setCategoriesid(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("categories").getJSONObject(0).getString("id")) ;
                                        post_classe.setNb_like("0");
                                        // If attachments or thumbnail_images is missing, all image
                                        // fields are set empty, and the row then shows the
                                        // placeholder image.
                                        try{
                                            post_classe.setAttachments(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONArray("attachments").toString());
                                            post_classe.setThumbnail_images(jsonobject.getJSONArray("posts").getJSONObject(i).getJSONObject("thumbnail_images").toString());
                                        }
                                        catch (Exception e){
                                            post_classe.setAttachments("");
                                            post_classe.setThumbnail_images("");
                                            post_classe.setThumb_thumbnail("");
                                            post_classe.setThumb_full("");
                                            post_classe.setThumb_medium("");
                                            post_classe.setThumb_post_thumbnail("");
                                            post_classe.setThumb_related_posts("");
                                        }
                                        // Posts are appended, so each later page extends the
                                        // earlier ones.
                                        list_of_post.add(post_classe);

				}
				
				// Scroll paging is enabled whenever the feed reports more than one page.
				if(Nombre_page>1){
					etat_scroll = true ;
				}
				else{
					etat_scroll = false ;
				}
				recyclerAdapter.refreshData(list_of_post);
				etat = true ;
				
				// The screen may have been left while the page loaded.
				if(clicked && getActivity() != null){
					Sous_MainActivity.listLastNews.clear();
					for (Post_Classe post_classe:  list_of_post) {
						Sous_MainActivity.listLastNews.add(post_classe) ;
					}
					Intent intent = new Intent(getActivity(), Sous_DetailActivity.class);
					intent.putExtra("", pos);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left, R.anim.no_change_x);
					clicked = false ;
				}
				
				
			} catch (JSONException e) {
				// On a parse failure, paging stops and taps open at once again.
				etat_scroll = false ;
				etat = true ;
				e.printStackTrace();
			} catch (ParseException e) {
				etat_scroll = false ;
				etat = true ;
				e.printStackTrace();
			}
			
			
			
			// One second after the response, on success and failure alike, every spinner is
			// cleared and the footer is rebound without its spinner.
			Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	
	            	try {
	            		mSwipeRefreshLayout.setRefreshing(false);
					} catch (Exception e) {
					}
	            	
					etat_scroll_loadmore = false ;
					recyclerAdapter.notifyItemChanged(recyclerAdapter.getItemCount()-1) ;
					
					try {
						if(Sous_MainActivity.progressview.isShown()){
							Sous_MainActivity.progressview.stop() ;
							Sous_MainActivity.progressview.setVisibility(View.GONE) ;
						}
					} catch (Exception e) {
					}
					
	            }
	        }, 1000);
	        
			}
		}
		
}
