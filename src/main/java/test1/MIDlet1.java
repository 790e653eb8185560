package test1;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MIDlet1 extends MIDlet {

	GameScreen gs;
	
	public void startApp() {
		  
		try { 
   		    // The first call builds the screen, shows it and starts its drawing thread. A resume after
   		    // pauseApp keeps them: the screen is still current and its thread still runs.
   		    if (gs == null) {
   		    	gs = new GameScreen(this);
		    	Display.getDisplay(this).setCurrent(gs);
		    	(new Thread(gs)).start();
   		    }
		} catch (Exception e) {}
	}


	public void pauseApp() {
      
	}

	
	public void destroyApp(boolean unconditional) { 
	}
	

	public static void doNothing(){
		
	}

}
