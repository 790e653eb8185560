/*
 * Draws a clock on a full-screen canvas: each loop pass reads the hour and minute, composes them
 * from digit images into a 160x45 strip, and draws it just above the vertical centre with a
 * wave-distorted, flipped copy just below. Up and down keys change waveAmount between frames, and
 * the right soft key ends the MIDlet.
 */
package test1;

import java.util.Calendar;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class GameScreen extends GameCanvas implements Runnable
	{
		WaveRenderer renderer;

		int width, height;
		Graphics g;
        Image[] img = new Image[12];
		
       
		MIDlet1 midlet;
		
        int counter = 0;
		

		double waveAmount = 0.5;

		int hours, minutes, seconds;
		
		
		public GameScreen(MIDlet1 midlet) throws Exception {
			// true suppresses key events for game keys, so up and down are polled through
			// getKeyStates in run, while the soft key still reaches keyPressed.
			super(true);
			
			this.midlet = midlet;
            
			this.setFullScreenMode(true);
			width = getWidth();
			height = getHeight();
			g = getGraphics();
			
			renderer = new WaveRenderer();

			loadImages();
		}
 
		
		void sleep(int delay) {
         try {
        	 Thread.sleep(delay);
         } catch (Exception e ) { }
		}
		
		  
		
        Image buildImage() {
        	Image strip = Image.createImage(80 * 2, 45);  
        	Graphics gr = strip.getGraphics();
        	
        	gr.fillRect(0, 0, 80 * 2, 45); 
            
            // Calendar.HOUR gives 0 to 11, so the tens digit is 0 or 1; at 9:47 the strip shows
            // img[0], img[9], img[10], img[4], img[7] in 32-pixel slots.
            gr.drawImage(img[hours / 10], 0, 0, Graphics.LEFT | Graphics.TOP);
            gr.drawImage(img[hours % 10], 32, 0, Graphics.LEFT | Graphics.TOP);
            gr.drawImage(img[10], 64, 0, Graphics.LEFT | Graphics.TOP);
            gr.drawImage(img[minutes / 10], 96, 0, Graphics.LEFT | Graphics.TOP);
            gr.drawImage(img[minutes % 10], 128, 0, Graphics.LEFT | Graphics.TOP);
        	
            return strip;
        }
		
		public void run()  {

	 
			g.setColor(0x00000000);
			g.fillRect(0, 0, width, height);
			
			
			Image reflection = Image.createImage(80 * 2, 45);  
			Graphics buff = reflection.getGraphics();
			
			while (true)
	        {
				Calendar calendar = Calendar.getInstance();
                hours = calendar.get(Calendar.HOUR);
                minutes = calendar.get(Calendar.MINUTE);
                seconds = calendar.get(Calendar.SECOND);
                
				// The copy is immutable. The wave is drawn from it into buff, which backs reflection.
				Image srcImage = Image.createImage(buildImage());
					
				renderer.drawWave(buff, srcImage, 0,
								0, waveAmount);
				// Both images are 160 wide and centred; the clock's bottom edge meets the vertical
				// centre, where the reflection starts.
				g.drawImage(srcImage, width / 2 - 160 / 2, height / 2 - 45, Graphics.LEFT | Graphics.TOP);

				g.drawImage(reflection, width / 2 - 80, height / 2, Graphics.LEFT | Graphics.TOP);
				
				flushGraphics();  
		  

		        sleep(80);
		        
		        int  keys = getKeyStates();
	
				// Up is tested first, so holding both keys only weakens the wave; each 80 ms frame
				// moves it by 0.1 within 0 to 1.
				if ((keys & GameCanvas.UP_PRESSED) != 0) {
					waveAmount -= 0.1;
					if (waveAmount < 0) {
						waveAmount = 0;
					}
				} else
				if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
					waveAmount += 0.1;
					if (waveAmount > 1) {
						waveAmount = 1;
					}
				}
	        }
		}


        void loadImages()  {
        	String[] imageNames = {
    				"/0.png",
    				"/1.png",
    				"/2.png",
    				"/3.png",
    				"/4.png",
    				"/5.png",
    				"/6.png",
    				"/7.png",
    				"/8.png",
    				"/9.png",
    				"/11.png",
    				"/12.png",
        	};
    		
        	try {
        		// This loop indexes imageNames by img.length, so both arrays need the same length. The
        		// first failure stops loading and leaves the remaining entries null.
        		for (int i = 0; i < img.length; i++) {
        			img[i] = Image.createImage(imageNames[i]);
        		}
        	} catch (Exception ex)  {	}
        }


		protected void keyPressed(int keyCode) {
			// -7: right soft key
			if (keyCode == -7)
	       	{
	        	// destroyApp is called directly because the platform does not call it after
	        	// notifyDestroyed.
	        	midlet.destroyApp(false);
	      	  	midlet.notifyDestroyed(); 
	        }
		}
		
		
	    
	}
