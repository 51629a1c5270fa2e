/*
 * Wraps a single WebView around the site named by the site_url string resource. It adds a
 * pull-to-refresh spinner, hands non-web links to other apps, lets pages upload files, and asks
 * before exiting. onCreate checks connectivity once and passes either the site URL or a bundled
 * error page to startWebView. startWebView installs the WebViewClient and WebChromeClient, applies
 * settings, loads the URL and registers a JavaScript bridge. Each navigation is decided in
 * shouldOverrideUrlLoading, and offline navigations get the inline errorHtml page. A file request
 * from a page stores its callback in a field, and onActivityResult answers that callback and
 * clears it.
 */
package weldario.androidweb;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

@SuppressWarnings({ "unused", "deprecation" })
public class MainActivity extends ActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {

	// Request code for every file chooser launch; onActivityResult acts only on results carrying
	// this code.
	private final static int FILECHOOSER_RESULTCODE = 1;
	// Single-Uri upload callback stored by the openFileChooser overloads and held until
	// onActivityResult answers it.
	private ValueCallback<Uri> mUploadMessage;
	// Uri array callback stored by onShowFileChooser; onActivityResult nulls it after answering,
	// so non-null means a pick is still pending.
	private ValueCallback<Uri[]> mFilePathCallback;
    // Assigned in onCreate before startWebView runs; startWebView, the back handling and onRefresh
    // all dereference it.
    WebView webView;
    // Offline page loaded by loadData when a navigation or page load fails; its Refresh element
    // runs window.history.go(-1), which steps back one history entry instead of reloading.
    String errorHtml = "<html class=\"no-js\"><head><meta charset=\"utf-8\"><meta content=\"IE=edge\" http-equiv=\"X-UA-Compatible\"><meta content=\"width=device-width, initial-scale=1\" name=\"viewport\"><title>No Internet Connection</title><meta content=\"Please check your internet connection \" name=\"description\"><link media=\"all\" href=\"css/style.css\" rel=\"stylesheet\"><style>.col-xs-1,.col-xs-10,.col-xs-11,.col-xs-12,.col-xs-2,.col-xs-3,.col-xs-4,.col-xs-5,.col-xs-6,.col-xs-7,.col-xs-8,.col-xs-9,.pull-lt{float:left}.clearfix:after,.container:after,.nav.nav-horizontal:after{clear:both}a,abbr,acronym,address,applet,article,aside,audio,b,big,blockquote,body,canvas,caption,center,cite,code,dd,del,details,dfn,div,dl,dt,em,embed,fieldset,figcaption,figure,footer,form,h1,h2,h3,h4,h5,h6,header,hgroup,html,i,iframe,img,ins,kbd,label,legend,li,mark,menu,nav,object,ol,output,p,pre,q,ruby,s,samp,section,small,span,strike,strong,sub,summary,sup,table,tbody,td,tfoot,th,thead,time,tr,tt,u,ul,var,video{margin:0;padding:0;border:0;font:inherit;vertical-align:baseline}.button,img{vertical-align:middle}html{font-family:sans-serif;-webkit-text-size-adjust:100%;-ms-text-size-adjust:100%}a{background-color:transparent;text-decoration:none;color:#2ecc71}a:active,a:hover{outline:0}b,strong{font-weight:700}em{font-style:italic}strike{text-decoration:line-through}small{font-size:80%}img{border:0;-ms-interpolation-mode:bicubic}svg:not(:root){overflow:hidden}ol,ul{list-style:none}blockquote,q{quotes:none}table{border-collapse:collapse;border-spacing:0}*{-webkit-box-sizing:border-box;-moz-box-sizing:border-box;box-sizing:border-box}article,aside,details,figcaption,figure,footer,header,hgroup,main,menu,nav,section,summary{display:block}audio:not([controls]){display:none;height:0}[hidden],template{display:none}button,input,optgroup,select,textarea{margin:0;outline:0;font:inherit;color:inherit}body,p{font-weight:400}button{border:0;overflow:visible;-webkit-user-select:none;-moz-user-select:none;-ms-user-select:none;user-select:none}button,select{text-transform:none}button::-moz-focus-inner,input::-moz-focus-inner{border:0;padding:0}.button,.footer-primary .links>li>a{background-image:none;border-width:0;border-radius:3px}input::-ms-clear{display:none}textarea{overflow:auto}body{font-family:'Lucida Console';line-height:2;background-color:#fa6464;color:#fff;overflow-x:hidden;word-wrap:break-word;-webkit-font-smoothing:antialiased;-moz-osx-font-smoothing:grayscale;text-rendering:optimizeLegibility;-webkit-overflow-scrolling:touch;-webkit-animation:colorful 60s infinite ease-in;-moz-animation:colorful 60s infinite ease-in;animation:colorful 60s infinite ease-in}@-webkit-keyframes colorful{0%,100%{background-color:#fa6464}8%,90%{background-color:#d957ad}16%,80%{background-color:#8a5ce5}24%,72%{background-color:#4560e5}32%,64%{background-color:#45abe5}40%{background-color:#3dccb4}48%{background-color:#3ac251}56%{background-color:#2ad199}}@-moz-keyframes colorful{0%,100%{background-color:#fa6464}8%,90%{background-color:#d957ad}16%,80%{background-color:#8a5ce5}24%,72%{background-color:#4560e5}32%,64%{background-color:#45abe5}40%{background-color:#3dccb4}48%{background-color:#3ac251}56%{background-color:#2ad199}}@keyframes colorful{0%,100%{background-color:#fa6464}8%,90%{background-color:#d957ad}16%,80%{background-color:#8a5ce5}24%,72%{background-color:#4560e5}32%,64%{background-color:#45abe5}40%{background-color:#3dccb4}48%{background-color:#3ac251}56%{background-color:#2ad199}}.container{width:1130px;margin-left:auto;margin-right:auto;padding-left:15px;padding-right:15px}.nav.nav-horizontal>li:last-child a,.nav.nav-inline>li:last-child a{margin-right:0}.clearfix:after,.clearfix:before,.container:after,.container:before{display:table;content:''}.col-xs-12{width:100%}.col-xs-11{width:91.66666667%}.col-xs-10{width:83.33333333%}.col-xs-9{width:75%}.col-xs-8{width:66.66666667%}.col-xs-7{width:58.33333333%}.col-xs-6{width:50%}.col-xs-5{width:41.66666667%}.col-xs-4{width:33.33333333%}.col-xs-3{width:25%}.col-xs-2{width:16.66666667%}.col-xs-1{width:8.33333333%}@media only screen and (max-width:1130px){.col-xs-1,.col-xs-10,.col-xs-11,.col-xs-12,.col-xs-2,.col-xs-3,.col-xs-4,.col-xs-5,.col-xs-6,.col-xs-7,.col-xs-8,.col-xs-9,.container{width:100%}.mobile-hidden{display:none}}.hidden{display:none}.pull-rt{float:right}.lt{text-align:left}.ct{text-align:center}.rt{text-align:right}.nav>li,.nav>li>a{position:relative;display:block}.nav.nav-horizontal:after,.nav.nav-horizontal:before{display:table;content:''}.button,.footer-primary .links,.nav.nav-inline>li{display:inline-block}.nav.nav-horizontal>li{float:left}h1,h2,h3,h4,h5,h6{font-weight:400;line-height:1.5;color:#fff}.button,p{line-height:2}h1{font-size:18px}h2{font-size:50px}h3{font-size:24px}h4,h5{font-size:14px}h6{font-size:13px}a:hover{text-decoration:underline}a.button:hover{text-decoration:none}.button{background-color:transparent;padding:12px;border-style:solid;border-color:transparent;font-size:12px;font-weight:700;white-space:nowrap;text-transform:uppercase;text-rendering:auto;text-align:center;cursor:pointer;-webkit-transition:background-color .05s ease-in-out,color .05s ease-in-out;-moz-transition:background-color .05s ease-in-out,color .05s ease-in-out;-ms-transition:background-color .05s ease-in-out,color .05s ease-in-out;-o-transition:background-color .05s ease-in-out,color .05s ease-in-out;transition:background-color .05s ease-in-out,color .05s ease-in-out}.button-default{background-color:rgba(255,255,255,.2);color:#fff}.button-default:hover{background-color:#fff;color:#13151a}.button-primary{background-color:#13151a;color:#fff}.button-primary:hover{background-color:#fff;color:#13151a}body,html{height:100%}.wrapper{position:relative;min-height:100%}.wrapper>.container{position:relative;z-index:2}.header-primary{margin-top:60px;padding:8px 0;text-align:center}.header-primary>a{-webkit-transition:opacity .05s ease-in-out;-moz-transition:opacity .05s ease-in-out;-ms-transition:opacity .05s ease-in-out;-o-transition:opacity .05s ease-in-out;transition:opacity .05s ease-in-out}.header-primary>a:hover{opacity:.6;filter:alpha(opacity=60)}.content-primary{width:500px;margin:0 auto;text-align:center}.content-primary>h1{margin-bottom:7px}.content-primary>p{font-size:14px;color:#fff}.content-primary .section-footer{margin-top:40px}.content-primary .section-footer .button{margin:0 8px;min-width:160px}@media only screen and (max-width:500px){.content-primary{width:100%}.content-primary .section-footer .button{width:80%;margin-top:10px;margin-bottom:10px}}.footer-primary{position:absolute;left:0;right:0;bottom:0;z-index:3;margin-bottom:50px;width:100%;text-align:center}.footer-primary .links>li{padding:0 10px;width:220px}.footer-primary .links>li>a{background-color:transparent;padding-top:18px;padding-left:76px;padding-bottom:18px;font-size:14px;line-height:2;text-align:left;color:#fff;-webkit-transition:background-color .05s ease-in-out,color .05s ease-in-out;-moz-transition:background-color .05s ease-in-out,color .05s ease-in-out;-ms-transition:background-color .05s ease-in-out,color .05s ease-in-out;-o-transition:background-color .05s ease-in-out,color .05s ease-in-out;transition:background-color .05s ease-in-out,color .05s ease-in-out}.footer-primary .links>li>a:hover{background-color:rgba(255,255,255,.2);text-decoration:none}.footer-primary .links>li>a>i{position:absolute;top:0;left:0;width:64px;height:64px;font-size:42px;line-height:64px;text-align:center}@media only screen and (max-width:1130px){.footer-primary .links>li{padding:0 4px;width:56px;overflow:hidden}.footer-primary .links>li>a{padding-top:10px;padding-left:0;padding-bottom:10px;text-indent:-9999px}.footer-primary .links>li>a>i{width:48px;height:48px;font-size:32px;line-height:48px;text-indent:0}}.reconnect{background-color: rgba(255, 255, 255,.25);border: 1px solid #ccc;border-radius:100px;cursor:pointer;margin:20px auto;padding:5px 10px;width:100px}.reconnect:hover{background-color:rgba(0,0,0,.1)}.container{-webkit-flex-direction:column;-ms-flex-direction:column;flex-direction:column;-webkit-align-items:center;-ms-flex-align:center;align-items:center;-webkit-justify-content:center;-ms-flex-pack:center;justify-content:center;display:-webkit-flex;display:-ms-flexbox;display:flex;height:100%}</style></head><body><div class=\"wrapper\"> <div class=\"container\"> <div class=\"content-primary\"> <h2 class=\"title\">Oops!</h2> <h1 class=\"title\">No Internet Connection Found</h1> <h4 class=\"description\">Please check your internet connection !</h4> <div class=\"reconnect\" onClick=\"window.history.go(-1)\">Refresh</div></div></div></div></body></html>";
	// Read in onPageStarted; the shown code only ever sets it to true, once the splash image is
	// gone, so the splash logic runs at most once per activity instance.
	Boolean splashHidden=false;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD) 
	@SuppressLint("MissingPermission")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		webView = (WebView)findViewById(R.id.webView1);
		final SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

		// Places the spinner's resting position 110 px from the top instead of the default offset.
		swiperefresh.setProgressViewOffset(false, 0, 110);
		// The spinner cycles through these four opaque colors while refreshing.
		swiperefresh.setColorSchemeColors(Color.argb(255, 148, 26, 127), Color.argb(255, 21, 95, 158),
				Color.argb(255, 46, 139, 87),Color.argb(255, 220, 20, 60)); 
		swiperefresh.setOnRefreshListener(this);
		// The pull gesture is off, so the spinner appears only through the setRefreshing calls in
		// the WebViewClient below.
		swiperefresh.setEnabled(false);
		swiperefresh.post(new Runnable() {
			@Override
			public void run() 
			{   
			}
		});

		ConnectivityManager cm =
				(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE); 

		// getActiveNetworkInfo returns null when there is no default network, hence the null check
		// before isConnected. This check runs only at start; later link clicks re-check in
		// shouldOverrideUrlLoading.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null &&
				activeNetwork.isConnected();

		if (isConnected) {	
			startWebView(getString(R.string.site_url));
		}else{
			// At start an offline device gets the bundled asset page rather than the inline
			// errorHtml string used later.
			startWebView("file:///android_asset/error.html");
			Toast.makeText(this,"No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void startWebView(String url) {
		// The client shares the splashHidden flag and the webView field with the activity and
		// looks up its own reference to the refresh layout.
		webView.setWebViewClient(new WebViewClient() {
			// Field initializers run when startWebView creates the client, after setContentView,
			// so the lookup finds the layout.
			SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
			ProgressDialog pd, progressDialog;
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// splashHidden starts false, so the splash image imageLoading1 is hidden only on
				// the first page start, after a one-second pause. Later starts only show the
				// spinner.
				if(splashHidden==true)
					swiperefresh.setRefreshing(true);
				else if(splashHidden==false)
				{
					try {
						swiperefresh.setRefreshing(true);
						Thread.sleep(1000);
					findViewById(R.id.imageLoading1).setVisibility(View.GONE);
					splashHidden=true;
					webView.setAlpha(1.0f);
					webView.setVisibility(View.VISIBLE);
					
					} catch (InterruptedException e) {
						// If the sleep is interrupted, the lines that hide the splash and set
						// splashHidden are skipped, so the next page start tries again.
						e.printStackTrace();
					}
				}
			}

			// Decides who handles a navigation: returning true means this app dealt with it
			// (external app, dialer, chooser, its own loadUrl or the error page), and false lets the WebView load
			// it. Only http and https links that start with site_url are left to the WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Starts true so that any path not setting it explicitly still claims the URL.
				boolean result = true;
				if (url.startsWith("http:") || url.startsWith("https:")) {

					if (!url.startsWith(getString(R.string.site_url))) {

						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(in);
						result = true;
					}else if(url.startsWith("https://www.facebook.com")|| url.startsWith("http://twitter.com")){
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(in);
						result = true;
					}else {
						result = false;
					}

				}else if (url.startsWith("whatsapp:")) {	
					// The link is passed unchanged to whichever app registers this scheme.
					Intent links = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(links);
					} catch (ActivityNotFoundException anfe) {
						// no app handles the link; it stays unhandled rather than crash the app
					}
					result = true;
				}else if (url.startsWith("tel:")) {
					Toast.makeText(MainActivity.this, "Preparing to call.." ,Toast.LENGTH_SHORT).show();
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call.
					Intent telephone = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					try {
						startActivity(telephone);
					} catch (ActivityNotFoundException anfe) {
						// no dialer, as on many tablets
					}
					result = true;
				}else if (url.startsWith("mailto:")) {
					String mail_body ="Enter your Question, Enquiry or Feedback below:\n\n";
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("application/octet-stream");
					sendIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { url.replace("mailto:", "") });
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
					sendIntent.putExtra(Intent.EXTRA_TEXT, mail_body);

					startActivity(sendIntent);
					result = true;
				}else {
					// The rest of a share: link is ignored; the chooser always offers the same
					// fixed subject and text.
					if (url.startsWith("share:")) {
						try
						{
							Intent i = new Intent(Intent.ACTION_SEND);
							i.setType("text/plain");
							i.putExtra(Intent.EXTRA_SUBJECT, "Our App");
							String sAux = "\nOur App is on Google Play Store Now!\n\n";
							sAux = sAux + "https://play.google.com/store/apps/details?id=org.example.viewer\n\n";
							i.putExtra(Intent.EXTRA_TEXT, sAux); 
							startActivity(Intent.createChooser(i, "Share with.."));
							return true;
						}
						catch(Exception e)
						{
							// falls through to loading the link in the WebView
						}

					}else if (url.startsWith("market:")) {
						try {
							// The rest of a market: link is ignored; the fixed store details page
							// opens in a store app, or as a web URL when no app handles market
							// URIs.
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=org.example.viewer")));
							return true;
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=org.example.viewer")));
							return true;
						}
					}

					// Reached by every other scheme, and by share: links whose chooser threw. With
					// a network the WebView loads the URL itself and true is returned; without one
					// the inline error page replaces it.
					ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo ni = cm.getActiveNetworkInfo();
					if (ni != null && ni.isConnected()) {
						view.loadUrl(url);
						result = true;
					}
					else{
						// loadData gets no base URL, so the error page depends only on the styles
						// inlined in errorHtml.
						webView.loadData(errorHtml, "text/html", "UTF-8");
						webView.setVisibility(View.VISIBLE);
						Toast.makeText(MainActivity.this,"No Internet Connection", Toast.LENGTH_SHORT).show();
						result = true;
					}
				}
				return result;
			}

			public void onProgressChanged(WebView view, int progress) {
				if(progress == 100) {
					Toast.makeText(MainActivity.this,"OnProgressChanged Called", Toast.LENGTH_SHORT).show();
				}
			}

			public void onPageFinished(WebView view, String url) {
				// The spinner is switched on right before the check, so the branch below is
				// normally entered on every finished page.
				swiperefresh.setRefreshing(true);
				try
				{
					if ( swiperefresh.isRefreshing())
					{
						// Stops the spinner and shows the WebView, then injects a script into the
						// finished page; the script only takes effect on pages that define jQuery.
						swiperefresh.setRefreshing(false);
						webView.setAlpha(1.0f);
						webView.setVisibility(View.VISIBLE);
						// hide the app store links from the site's navigation bar
						webView.loadUrl("javascript:jQuery(\".navbar .nav li\").each(function(){\"Apple App Store\"!=$(this).find(\"a\").attr(\"title\")&&\"Google Play Store\"!=$(this).find(\"a\").attr(\"title\")||$(this).hide()})");
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();	
				}	

			}
			// Acts only while the spinner is showing, between onPageStarted and onPageFinished.
			// Loading errorHtml begins a new page, which starts the spinner again through
			// onPageStarted.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if ( swiperefresh.isRefreshing())
				{
					swiperefresh.setRefreshing(false);
					Toast.makeText(MainActivity.this,"No Internet Connection", Toast.LENGTH_SHORT).show();
					webView.loadData(errorHtml, "text/html", "UTF-8");
					webView.setVisibility(View.VISIBLE);
				}
			}
		});
		// The chrome client's only work is routing a page's file-input requests into a system
		// chooser.
		webView.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view, int progress)   
			{   
			}
			
			
			// file chooser hooks (onShowFileChooser from Android 5, openFileChooser before it); the
			// picked file is delivered in onActivityResult
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Returning true promises that the callback will be answered, so onActivityResult
				// must call onReceiveValue, passing null when the pick is cancelled.
				mFilePathCallback = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
				return true;
			}

			// These overloads return nothing and differ only in the arguments they ignore; each
			// stores the single-Uri callback and opens the same any-type chooser.
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
			}
 
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}
			
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType,
					String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i,"File Chooser"),FILECHOOSER_RESULTCODE);
			}
		});
	
    
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		// JavaScript is required for the script injected in onPageFinished and for the
		// AndroidFunction bridge.
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// Pages loaded from file URLs, such as the bundled error asset, may not read other origins
		// or other local files.
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setAllowFileAccessFromFileURLs(false);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		// With the wide viewport off, the layout width is the WebView's own width and the page's
		// viewport meta tag is ignored.
		settings.setUseWideViewPort(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setSavePassword(false);
		// The load is issued after both clients and all settings are in place, so the first page
		// already goes through them.
		webView.loadUrl(url);
		
		MyJavaScriptInterface myJavaScriptInterface  = new MyJavaScriptInterface(this);
		
		// Page scripts reach the bridge as AndroidFunction, e.g. AndroidFunction.showToast("Hi").
		webView.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
        // A context menu is allowed only for long presses on a plain link. The view is
        // unregistered first, then re-registered and false returned for SRC_ANCHOR_TYPE so default
        // handling continues. Any other hit, such as an image or an image link, is consumed by
        // returning true.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
            	unregisterForContextMenu(webView);
            	 WebView.HitTestResult result = webView.getHitTestResult();
                if(result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE)
                {
                    registerForContextMenu(webView);
                    return false;
                } else {
                    return true;
                }
            }
        });
     
	}
	
	
	// Installs a bare client that only handles errors. Calling it after startWebView replaces the
	// client set there, which drops the link routing, the spinner updates and the error page.
	public void setListeners() {
		webView.setWebViewClient(new WebViewClient() {
		
		@Override
		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

			MainActivity.this.webView.loadUrl("about:blank");
			
			// The parameter shadows the field; it is the view reporting the error, and its back
			// history is cleared while about:blank loads.
			webView.clearHistory();
		
		}
		});
		}
	    @Override
	    @SuppressWarnings("unused")
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
         // Results with other request codes are ignored here.
         if(requestCode == FILECHOOSER_RESULTCODE) {
            // A cancelled pick or a missing intent delivers null. A pending callback is always
            // answered and then cleared, so a later chooser request starts fresh.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
                mFilePathCallback = null;
            }
            // If no older-style upload is pending, the result is dropped.
            if (null == mUploadMessage) return;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
          }
       }
	    @Override
	    public void onBackPressed() {
	        // Back first walks the WebView's own history; the exit prompt appears only once no
	        // earlier page remains.
	        if (webView.canGoBack()) {
	            webView.goBack();
	        } else {
	            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	            alertDialogBuilder.setMessage("Do you want to Exit ?");
	            alertDialogBuilder.setPositiveButton("Yes",
	            		new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface arg0, int arg1) {
			        Toast.makeText(MainActivity.this,"Thankyou! Stay tuned.", Toast.LENGTH_SHORT).show();
			        // Ends this activity after the farewell toast is queued.
			        finish();
			    }
			});
	            
	            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	// Cancelling only closes the dialog; the page stays as it was.
			    	dialog.cancel();
			    }
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	        }
	    }

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	
	        // Menu is swallowed and Back is routed through onBackPressed; all other keys, such as
	        // volume, get the default handling.
	        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
	        	// Returning true marks the Menu key as consumed, so the default menu handling
	        	// never runs.
	        	return true; 
	        } else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        	onBackPressed();
	        	return true;
	          }
	        return super.onKeyDown(keyCode, event);
	    }
	


	// Invoked when the layout reports a pull-to-refresh. If the spinner is showing, it is stopped
	// at once and the WebView is made visible; the page itself is not reloaded.
	@TargetApi(Build.VERSION_CODES.GINGERBREAD) 
	@Override
	public void onRefresh() {
		final SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
		if ( swiperefresh.isRefreshing())
		{
			swiperefresh.setRefreshing(false);
			webView.setVisibility(View.VISIBLE);
		}
		// Setting the offset resets the refreshing state, so it comes after the check.
		swiperefresh.setProgressViewOffset(false, 0, 110);
	
	}
	// Bridge object exposed to page JavaScript as AndroidFunction; only methods annotated with
	// @JavascriptInterface are callable from pages on API 17 and later.
	public class MyJavaScriptInterface
	{
		Context mContext;
		/** Instantiate the interface and set the context */
		MyJavaScriptInterface(Context c) {
			mContext = c;
    }
		@JavascriptInterface
		public void showToast(String toast) {
			// Shows the text the page passes unchanged, e.g. AndroidFunction.showToast("Saved")
			// shows "Saved" briefly.
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	    
	
}

	}
}
