/*
 * Checks for a newer app version, asks the user, downloads the APK to external storage and starts
 * the installer. `checkVersion` registers this handler with the activity and starts the check. The
 * result arrives in `handleMessage`, which forwards it to the activity manager and runs
 * `processUpdate` to pick optional, forced or no update. Accepting a dialog starts `run` on a new
 * thread, which streams the file and posts progress, finish or error codes back to
 * `handleMessage`. The two threads share the URL, package name, file path and progress fields.
 */
package com.rentenix.webapp.gui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;

import com.rentenix.webapp.bll.Session;
import com.rentenix.webapp.model.ResponseData;
import com.rentenix.webapp.model.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * As a `Handler`, this class processes its messages on the thread whose looper it was created
 * with. As a `Runnable`, it performs the download on a separate thread.
 */
public class UpdateManager extends Handler implements Runnable 
{
	private String m_filePath = "";
	/**
	 * Folder name under the external storage root. It can be changed with `setFolder` before a
	 * download, because `run` reads it when building `m_filePath`.
	 */
	private String m_folder = "joobbe";
	private String m_pkgName = "joobbe.apk";
	/**
	 * Written by the download thread and read in `handleMessage`. It stays -1 until the first
	 * chunk is read.
	 */
	private int m_progressPer = -1;
	private boolean m_cancelUpdate = false;
	private BaseActivity m_context = null;
	private String m_url = "";
	private ProgressBar m_progressBar = null;
	private Dialog m_downloadDialog = null;
	
	public void setFolder(String folder)
	{
		m_folder=folder;
	}

	/**
	 * Keeps the activity for later dialogs and registers this handler with it before starting the
	 * check, so the registration is in place before any result can come back.
	 */
	public void checkVersion(BaseActivity activity)
	{
		m_context = activity;
		m_context.addSubHandler(this);
		
		UserAgent.instance().checkVersion();
	}
	
	private void processUpdate(VersionInfo versionInfo)
	{
		final String version = versionInfo.getVersion();
		int action = versionInfo.getAction();
		m_url = versionInfo.getUrl();
		String message;
		
		// Takes the last path segment of the download URL as the file name. For example,
		// `.../pkg/app2.apk` gives `app2.apk`. If the URL has no slash, `lastIndexOf` returns -1
		// and the whole URL is used.
		int index = m_url.lastIndexOf("/");
		m_pkgName = m_url.substring(index + 1, m_url.length());
		
		// Action 1 offers an optional update with cancel and confirm buttons. Action 2 shows a
		// single confirm button. Any other value reports that nothing changed.
		if(action == 1)
		{// optional
			message = "检测到有新版本" + version + ", 请更新！";
			m_context.showWarningDialog2(message, 
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.dismiss();
							
							m_context.showProcessingDialog("正在升级。。。。。。");
				            download();							
						}
					}, 
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		else if(action == 2)
		{// forced
			message = "检测到有新版本" + version + ", 请点击确定更新！";
			m_context.showWarningDialog(message, 
					new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.dismiss();
							
							m_context.showProcessingDialog("正在下载安装包。。。");
				            download();
						}
					});
		}
		else
		{// no change
			Message msg = new Message();
			msg.what = EventConstant.ON_CHECK_VERSION_NO_CHANGED;
			msg.obj = version;
			m_context.sendMessage(msg);
		}
	}

	private void download()
	{
        // Each call starts a new thread running `run`, so accepting twice would start two
        // downloads writing to the same file.
        new Thread(this).start();
	}
	
	private void install()
	{
        File apkfile = new File(m_filePath, m_pkgName);
        
        // If the file does not exist, the installer is silently skipped.
        if(apkfile.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(
            		Uri.parse("file://" + apkfile.toString()), 
            		"application/vnd.android.package-archive");
            m_context.startActivity(intent);
        }
	}
	
	@Override
	public void run() 
	{
		try
		{
        	// If external storage is not mounted, nothing is downloaded and neither finish nor
        	// error is posted. The processing dialog is still closed at the end.
        	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        	{
        		String sdpath = Environment.getExternalStorageDirectory() + "/";
        		m_filePath = sdpath + m_folder;
        		
        		URL url = new URL(m_url);
        		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        		conn.connect();
        		int length = conn.getContentLength();
        		InputStream is = conn.getInputStream();
        		
        		File file = new File(m_filePath);
        		// `mkdir` creates only the last directory, so the storage root must already exist.
        		if(!file.exists()) file.mkdir();
        		
        		File apkFile = new File(m_filePath, m_pkgName);
        		FileOutputStream fos = new FileOutputStream(apkFile);
        		
        		int count = 0;
        		byte [] buf = new byte[1024];
        		
        		do
        		{
        			// `read` returns -1 at the end of the stream. Because progress is posted
        			// before the end check, a final progress update is always sent before
        			// `FINISH`. For example, with a content length of 2048 bytes, the first
        			// 1024-byte read reports 50.
        			int numread = is.read(buf);
        			count += numread;
        			m_progressPer = (int)(((float)count / length) * 100);
        			//update progress;
        			sendEmptyMessage(EventConstant.ON_PACKAGE_DOWNLOADING);
        			if(numread <= 0)
        			{
        				sendEmptyMessage(EventConstant.ON_PACKAGE_DOWNLOAD_FINISH);
        				break;
        			}
        			fos.write(buf, 0, numread);
        			
        		}while(!m_cancelUpdate);
        		fos.close();
        		is.close();
        	}
		}catch(Exception e)
		{
			e.printStackTrace();
			sendEmptyMessage(EventConstant.ON_PACKAGE_DOWNLOAD_ERROR);
		}
    	// Reached after both a normal finish and a caught exception, so the processing dialog is
    	// always dismissed.
    	m_context.closeProcessingDialog();
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		case EventConstant.ON_CHECK_VERSION_SUCCEEDED:
			processCheckVersionSucceeded(msg);
			break;
		case EventConstant.ON_CHECK_VERSION_FAILED:
			processCheckVersionFailed(msg);
			break;
		case EventConstant.ON_PACKAGE_DOWNLOADING:
			//update progress;
			m_context.changeProcessingDialogText("正在下载。。。" + m_progressPer + "%");
			break;
		case EventConstant.ON_PACKAGE_DOWNLOAD_FINISH:
			install();
			break;
		case EventConstant.ON_PACKAGE_DOWNLOAD_ERROR:
			m_context.showWarningDialog("升级失败，请检查网络！", null);
			break;
		}
	}
	
	/**
	 * Treats the first info entry of the response as a `VersionInfo`. On success it notifies the
	 * activity manager with `arg1` 0 and then prompts the user. Any exception, including one
	 * thrown inside `processUpdate` after the success message was sent, results in a failed
	 * message with `arg1` -1 and the original session as `obj`.
	 */
	private void processCheckVersionSucceeded(Message msg) 
	{
		Session session = (Session)msg.obj;
		ResponseData responseData = session.getResponseData();
		try
		{
			VersionInfo versionInfo = (VersionInfo) responseData.getInfo(0);
			Message v = new Message();
			v.what =EventConstant.ON_UPDATE_MANAGER_CHECK_VERSION_SUCCEEDED;
			v.obj=versionInfo;
			v.arg1=0;
			UserAgent.instance().getActivityManager().sendMessage(v);
			processUpdate(versionInfo);
		}catch(Exception e){
			Message v=new Message();
			v.what=EventConstant.ON_UPDATE_MANAGER_CHECK_VERSION_FAILED;
			v.obj=msg.obj;
			v.arg1=-1;
			UserAgent.instance().getActivityManager().sendMessage(v);
		}		
	}
	
	/**
	 * Forwards the failure to the activity manager, keeping the original `obj` and `arg1`.
	 */
	private void processCheckVersionFailed(Message msg) 
	{
		Log.v("webapp", "Home::processCheckVersionFailed");
		Message m = new Message();
		m.what =EventConstant.ON_UPDATE_MANAGER_CHECK_VERSION_FAILED;
		m.obj = msg.obj;
		m.arg1 = msg.arg1;
		UserAgent.instance().getActivityManager().sendMessage(m);
	}
}
