/*
 * Loads images by URL into ImageViews, trying an in-memory map, then a file cache on disk, then
 * the network. DisplayImage serves cache hits at once; misses become tasks pushed onto a shared
 * stack that one background thread pops, decodes and hands back to the UI thread through
 * BitmapDisplayer. The width, height and value fields set by the latest DisplayImage call steer
 * sizing and decoding.
 */
package tr.bradara;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Stack;

public class GalleryLoader {
	   
	/**
	 * Maps a URL to its decoded bitmap; only non-null results are stored, so failed URLs are
	 * fetched again on the next request.
	 */
	private HashMap<String, Bitmap> cache=new HashMap<String, Bitmap>();
	 private File cacheDir;
	    /**
	     * Logo drawable shown, centred, when a bitmap cannot be obtained.
	     */
	    final int stub_id = R.drawable.logo;
	    /**
	     * Read by decodeFile on the loader thread: 1 forces full resolution, and any other value
	     * uses the computed sample size.
	     */
	    int value=0;
	    
	    /**
	     * Sizes passed to the full-size DisplayImage; compared only in setSize.
	     */
	    int width,height;

	    
	    
	    public GalleryLoader(Context context){
	       
	        photosQueue=new PhotosQueue();
	        photoLoaderThread=new PhotosLoader();
	        photoLoaderThread.setPriority(Thread.NORM_PRIORITY-1);
	     
	        //Make dir to save images
	        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
	            cacheDir=new File(android.os.Environment.getExternalStorageDirectory(),"LazyList");
	        else
	            cacheDir=context.getCacheDir();
	        // Uses external storage's LazyList folder when mounted, else the app cache dir;
	        // created if absent.
	        if(!cacheDir.exists())
	            cacheDir.mkdirs();
	    }
	    
	    
// $$ ***************** For full size of gallery ************************	    
	 
	    public void DisplayImage(Activity a, String url, ImageView imageView, ProgressBar pBar,int w,int h)
	    {	    	
	    	// Full-size display: value 0 means decodeFile scales by screen size, and w and h are
	    	// kept for setSize. A cache hit is shown and sized immediately.
	    	value=0;
	    	width=w;
	    	height=h;
	        if(cache.containsKey(url))
	        {
	            imageView.setImageBitmap(cache.get(url));
	        	setSize(imageView);
	        	pBar.setVisibility(View.GONE);
	            imageView.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	            queuePhoto(url, a, imageView,pBar);
	            
	        	
	        }    
	    }
	    
// $$ ************** For prew	size of Gallery ***************************
	   public void DisplayImage(Activity a, String url, ImageView imageView, ProgressBar pBar,int sizing)
	    {	    	
	    	// Preview display: sizing goes to value, so passing 1 decodes at full resolution;
	    	// width and height keep their earlier values and a cache hit is not resized.
	    	value=sizing;
	    	
	    	if(cache.containsKey(url))
	        {
	            imageView.setImageBitmap(cache.get(url));
	        	pBar.setVisibility(View.GONE);
	            imageView.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	            queuePhoto(url, a, imageView,pBar);
	           
	        }    
	    }
	    
	    /**
	     * Earlier pending tasks for the same ImageView are removed before the new one is pushed,
	     * so a reused view only receives its latest URL; notifyAll wakes the loader if it is
	     * waiting. The worker is started on the first call.
	     */
	    private void queuePhoto(String url, Activity activity, ImageView imageView,ProgressBar pb)
	    {
	        //This ImageView might have been used for other images, so we clear
	        //the queue of old tasks before starting.
	        PhotoToLoad p=new PhotoToLoad(url, imageView,pb);
	        synchronized(photosQueue.photosToLoad){
	            photosQueue.Clean(imageView);
	            photosQueue.photosToLoad.push(p);
	            photosQueue.photosToLoad.notifyAll();
	        }
	     
	        //start thread if it's not started yet
	        if(photoLoaderThread.getState()==Thread.State.NEW)
	            photoLoaderThread.start();
	    }
	    
	    /**
	     * The disk cache file is named by the URL's hashCode in decimal. On a miss the URL is
	     * streamed into that file and decoded from it; any exception yields null.
	     */
	    private Bitmap getBitmap(String url) 
	    {
	        String filename=String.valueOf(url.hashCode());
	        File f=new File(cacheDir, filename);
	        
	        //from SD cache
	        Bitmap b = decodeFile(f);
	        
	        
	        if(b!=null)
	            return b;
	     
	        //from web
	        try {
	            Bitmap bitmap=null;
	            InputStream is=new URL(url).openStream();
	            OutputStream os = new FileOutputStream(f);
	            Utils.CopyStream(is, os);
	            os.close();
	            bitmap = decodeFile(f);
	            return bitmap;
	        } catch (Exception ex){
	           ex.printStackTrace();
	           return null;
	        }
	    }
	    
	   
	    
	  //decodes image and scales it to reduce memory consumption
	    private Bitmap decodeFile(File f)
	    {	
	    	Bitmap bitmap = null;
	    	
	    	try {
	    	    // Decode with inJustDecodeBounds=true to check dimensions
	    	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    	    // The first pass reads only dimensions, with no pixels allocated.
	    	    options.inJustDecodeBounds = true;
	    	    BitmapFactory.decodeStream(new FileInputStream(f), null, options);
	    	    
	    	   
	    	    // Calculate inSampleSize
	    	    final int REQUIRED_WIDTH = Controller.width;
	    	    final int REQUIRED_HIGHT = Controller.height;
	    	    

	    	    int inSampleSize = 1;

	    	    // Doubles the sample size while one more halving still stays at or above the
	    	    // screen size on both axes; e.g. a 2000x3000 image on a 480x800 screen: 1000>=480
	    	    // and 1500>=800 gives 2, then 750<800 stops, so it decodes at 1000x1500.
	    	    while ((options.outWidth / inSampleSize / 2 >= REQUIRED_WIDTH) 
	    	    		&&  (options.outHeight / inSampleSize / 2 >= REQUIRED_HIGHT)) {
	    	    	inSampleSize *= 2;
	    	        
	    	    }


	    	    // Decode bitmap with inSampleSize set
	    	    BitmapFactory.Options o2 = new BitmapFactory.Options();
	    	   
	    	    if(value==1) { o2.inSampleSize = value; }
	    	    else{ o2.inSampleSize = inSampleSize; }
	    	    
	    	    // A missing file or an out-of-memory error leaves bitmap null, which callers treat
	    	    // as a miss or a failure.
	    	    bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
	    	} catch (FileNotFoundException e) {
	    	} catch(OutOfMemoryError noMemory) {
	    	}

	       
	        return bitmap;
	        
	    }
	    
	    //Task for the queue
	    private class PhotoToLoad
	    {
	        public String url;
	        public ImageView imageView;
	        public ProgressBar pBar;
	        
	        public PhotoToLoad(String u, ImageView i,ProgressBar pb){
	            url=u; 
	            imageView=i;
	            pBar=pb;
	        }
	    }
	     
	    PhotosQueue photosQueue;
	     
	    /**
	     * Interrupts the worker; it stops at a wait or at the interrupted check after each task.
	     */
	    public void stopThread()
	    {
	        photoLoaderThread.interrupt();
	    }
	     
	    //stores list of images to download
	    class PhotosQueue
	    {
	        /**
	         * A stack, so the most recently requested image is loaded first.
	         */
	        private Stack<PhotoToLoad> photosToLoad=new Stack<PhotoToLoad>();
	         
	        //removes all instances of this ImageView
	        public void Clean(ImageView image)
	        {
	            // The index advances only when nothing is removed, since a removal shifts the next
	            // task into slot j.
	            for(int j = 0;j < photosToLoad.size();){
	                if(photosToLoad.get(j).imageView == image)
	                    photosToLoad.remove(j);
	                else ++j;
	            }
	        }
	    }
	     
	    /**
	     * Single consumer: waits on the stack while it is empty, pops one task under the lock,
	     * then downloads and decodes outside the lock so producers are not blocked.
	     */
	    class PhotosLoader extends Thread {
	    	@Override
	        public void run() {
	            try {
	                while(true)
	                {
	                    //thread waits until there are any images to load in the queue
	                    if(photosQueue.photosToLoad.size()==0)
	                        synchronized(photosQueue.photosToLoad){
	                            photosQueue.photosToLoad.wait();
	                        }
	                    if(photosQueue.photosToLoad.size()!=0)
	                    {
	                        PhotoToLoad photoToLoad;
	                        synchronized(photosQueue.photosToLoad){
	                            photoToLoad=photosQueue.photosToLoad.pop();
	                        }
	                        Bitmap bmp=getBitmap(photoToLoad.url);
	                        if (bmp!=null)
	                        cache.put(photoToLoad.url, bmp);
	                        // Posted even when bmp is null, so the view shows the stub and its
	                        // progress bar is hidden; the ImageView's context must be an Activity
	                        // for the cast.
	                        BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad.imageView,photoToLoad.pBar);
	                        Activity a=(Activity)photoToLoad.imageView.getContext();
	                        a.runOnUiThread(bd);
	                   
	                    }
	                    // interrupted clears the flag and ends the loop; an interrupt during wait
	                    // ends it through the caught InterruptedException instead.
	                    if(Thread.interrupted())
	                        break;
	                }
	            } catch (InterruptedException e) {}
	        }
	    }
	    
	    PhotosLoader photoLoaderThread;
	    
	    //Used to display bitmap in the UI thread
	    class BitmapDisplayer implements Runnable
	    {
	        Bitmap bitmap;
	        ImageView imageView;
	        ProgressBar pBar;
	        
	        public BitmapDisplayer(Bitmap b, ImageView i ,ProgressBar pB){
	            bitmap=b;
	            imageView=i;
	            pBar=pB;
	        }
	        
	        public void run()
	        {	   
	        	
	        	 if(bitmap!=null) { 
	        		 
	        		 imageView.setImageBitmap(bitmap);
			         setSize(imageView);
	        		 
	        	 } else {
	        		 imageView.setImageResource(stub_id);
	        		 imageView.setScaleType(ImageView.ScaleType.CENTER);
	        	 }
	        	
	        	 
	            // The progress bar is hidden in both cases before the view is made visible.
	            pBar.setVisibility(View.GONE);
	            
	            
	            // ScaleAnimation Effect for Images is here
				ScaleAnimation anim = new ScaleAnimation(0.1f, 1.0f,
	            			0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
	            			Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setFillAfter(true);
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(anim);
				animationSet.setFillAfter(true);
				animationSet.setRepeatMode(5);
				animationSet.setRepeatCount(5);
				animationSet.setDuration(500);
	            
	            imageView.setVisibility(View.VISIBLE);
	            
	        }
	        
	    }
	    
	    /**
	     * Clears both cache levels: the in-memory map and every file in the cache folder.
	     */
	    public void clearCache() 
	    {
	        cache.clear();
	        File[] files=cacheDir.listFiles();
	        for(File f:files)
	            f.delete();
	    }
	    
	    
	    /**
	     * Both branches set the existing RelativeLayout params to fill the parent, so the
	     * ImageView's parent must be a RelativeLayout or the cast fails.
	     */
	    public void setSize(ImageView image)
	    {	    	
	    	if(width >= height) {
	    	 
	    		RelativeLayout.LayoutParams parametre = (RelativeLayout.LayoutParams) image.getLayoutParams();
	        	parametre.width = LayoutParams.MATCH_PARENT;
	        	parametre.height = LayoutParams.MATCH_PARENT;
	        	
	    	} 
	    	else {
	       	
	    		RelativeLayout.LayoutParams parametre = (RelativeLayout.LayoutParams) image.getLayoutParams();
	        	parametre.width = LayoutParams.MATCH_PARENT;
	        	parametre.height = LayoutParams.MATCH_PARENT;
	    		
	    	} 
	    }

} // **************** End of Class *********************************************************************
