package com.pririnex.client.zidian.yinghan;

import android.content.Context;
import android.os.Handler;

import com.pririnex.client.core.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class  SetupManager {
	private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte
	Context context;
	Handler handler = new Handler();
	public abstract void onCopyOver();

	public abstract void onInitOver();

	public abstract void onInitFiles();

	/** The copy or extraction failed; the next setupFolder tries again. */
	public abstract void onInitError(Exception ex);

	public void setupFolder() {
		// Only this folder's existence is checked; it is made before the copy starts and removed
		// again when the copy fails, so only a finished setup sends later calls to onInitOver.
		File file = new File(FileUtils.getSDPATH()
				+ "/DemoStudio/英汉词典/v1");
		if (!file.exists()) {// 如果文件夹不存在
			file.mkdirs();// 创建文件夹
			onInitFiles();
			// The asset copy and extraction run off the calling thread; results come back through
			// handler, which is bound to the thread that built this object.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						InputStream is=context.getAssets().open("template.zip");
						File outputFile=new File(FileUtils.getSDPATH()
								+ "/DemoStudio/英汉词典/template.zip");
						if(!outputFile.exists()){
							outputFile.createNewFile();
						}
						FileOutputStream os=new FileOutputStream(outputFile);
						if (!copyFile(is, os))
							throw new IOException("template.zip not copied");
						// Extracts into the parent of v1, the 英汉词典 folder, then deletes the copied
						// archive.
						unZipFiles(outputFile, file.getParent()+"/");
						outputFile.delete();
						handler.post(new Runnable(){

							@Override
							public void run() { 
								// Fires only after a full copy and extraction; if anything throws,
								// onInitError runs instead.
								onCopyOver();
								onInitOver();
							}
							
						});
						
					} catch (final Exception ex) {
						ex.printStackTrace();
						file.delete();
						handler.post(new Runnable(){

							@Override
							public void run() {
								onInitError(ex);
							}

						});
					}
				
				}
				
			}).start();
			
		} else {
			onInitOver();
		}
	}
	public SetupManager(Context context) {
		super();
		this.context = context;
	}

	public abstract void setupTemplate() ;
	
	
	   /**
		  * 复制输入流到输出流，完成后关闭两个流
		  * @return boolean 复制成功时返回 true
		  */
		 public static boolean copyFile(InputStream inStream,OutputStream outStream){ 
		 	System.out.println("正在复制文件..");
		  boolean isok=false;
		  try { 
		   int byteread = 0; 
		   byte[] buffer = new byte[1024]; 
		 
		    // Both streams are closed at the end, also after an error, so callers must not reuse
		    // them; an error makes the method return false.
		    while ( (byteread = inStream.read(buffer)) != -1) {
		     outStream.write(buffer, 0, byteread);        
		    } 
		    outStream.flush();
		   isok=true;
		  } 
		   catch (Exception e) { 
		  } finally {
		   try { outStream.close(); } catch (IOException e) { }
		   try { inStream.close(); } catch (IOException e) { }
		  }
		  return isok; 
		 }
	   /**
	     * 
	     * @param zipfile    压缩包
	     * @param descDir    解压的路径 
	     */
	            
	        public static void unZipFiles(File zipfile, String descDir) throws IOException {
	        System.out.println("正在解压文件..");
	            File pathFile = new File(descDir);
	            if(!pathFile.exists()){
	                pathFile.mkdirs();
	            }
	            ZipFile zip = new ZipFile(zipfile);
	            try {
	                for(Enumeration entries = zip.entries(); entries.hasMoreElements();){
	                    ZipEntry entry = (ZipEntry)entries.nextElement();
	                    String zipEntryName = entry.getName();
	                    //指定解压后的文件夹+当前条目的名称
	                    String outPath = (descDir+zipEntryName).replaceAll("\\*", "/");
	                    //判断路径是否存在,不存在则创建文件路径
	                    File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
	                    if(!file.exists()){
	                        file.mkdirs();
	                    }
	                    //判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
	                    if(new File(outPath).isDirectory()){
	                        continue;
	                    }
	                    //输出文件路径信息
	                    System.out.println(outPath);
	                
	                    InputStream in = zip.getInputStream(entry);
	                    OutputStream out = null;
	                    try {
	                        out = new FileOutputStream(outPath);
	                        byte[] buf1 = new byte[1024];
	                        int len;
	                        while((len=in.read(buf1))>0){
	                            out.write(buf1,0,len);
	                        }
	                    } finally {
	                        in.close();
	                        if (out != null) out.close();
	                    }
	                        
	                }
	            } finally {
	                zip.close();
	            }
	            System.out.println("******************解压完毕********************");
	        }
	}
