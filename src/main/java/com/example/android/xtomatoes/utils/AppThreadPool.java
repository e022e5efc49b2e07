/*
 * Hands out one shared instance that runs submitted tasks on a cached thread pool, which reuses
 * idle threads and adds new ones when all are busy.
 */
package com.example.android.xtomatoes.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppThreadPool {
	private static AppThreadPool instance = new AppThreadPool();
	private ExecutorService globalThreadPool = null;
	private AppThreadPool(){
		
	}
	
	public static AppThreadPool getInstance(){
		 if (instance == null){
			 instance = new AppThreadPool();
		 }
		 return instance;
	 }
	
	/**
	 * The pool is created on the first call, so no threads exist until a task arrives.
	 */
	public void execute(Runnable runnable) {
		if (globalThreadPool == null){
			globalThreadPool = Executors.newCachedThreadPool();
		}
		globalThreadPool.execute(runnable);
	}
}
