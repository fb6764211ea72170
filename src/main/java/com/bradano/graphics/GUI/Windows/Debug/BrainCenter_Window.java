/*
 * Debug window that shows a rendered image of one player's path, with the player looked up by name
 * once at construction. Each do_actions call reads the path from that player again and redraws it
 * into an Image_box, which render paints over a blanked window. When the player is missing, dead
 * or has no path, the image and path are dropped.
 */
package com.bradano.graphics.GUI.Windows.Debug;

import com.bradano.Display;
import com.bradano.artificialIntelligence.Path;
import com.bradano.general.CentralHubAndSettings;
import com.bradano.graphics.GUI.Controls.Image_box;
import com.bradano.graphics.GUI.Controls.Shells.Simple_shell;
import com.bradano.graphics.GUI.Window;
import com.bradano.mobs.Player;

public class BrainCenter_Window extends Window {
  
  Player target;
  Image_box imgbox;
  Path brain;

  public BrainCenter_Window(CentralHubAndSettings.defaultBoxSize size, int Width, int Height) {
    super(size, Width, Height);

    super.shell.setStyle(Simple_shell.style.NONE);
    // The player is looked up only here, so if no player has this name at construction the target
    // stays null and the window never shows an image.
    target = Display.getGame().getLevelPackageManager().getLevel().get_player_byname("saskia");
    
  }
  
  public void set_brain(Player byname_target){
    brain = byname_target.getPath();
  }
  
  @Override
  public void do_actions(){
    
    super.do_actions();
    
    if(target != null && target.getPath() != null && !target.dead){
      
      try {
        if(brain == null){

            set_brain(target);
            // The box is inset 8 pixels on each side of the path's size; for example, a path 200
            // wide gives horizontal bounds 8 and 192.
            imgbox = new Image_box(8, brain.getWidth()-8, 8, brain.getHeight()-8, 1);
            imgbox.setTexture(brain.get_render(true, true, false, false, false, false));
            refreshMe();
          
        }else if(brain != null){
          
          set_brain(target);
            imgbox.setTexture(brain.get_render(true, true, false, false, false, false));
            refreshMe();
            
          
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
          
    } else {
    
      // With no live target that has a path, the image is dropped and render draws the window
      // alone; the image is built anew once a path returns.
      imgbox = null;
      brain = null;
      refreshMe();
      
    }
    
    
    
  }

  @Override
  public void render(int mix_with, int backcolor) {
    
    blankScreen();
    // The mix color passed in is ignored; the frame always uses this fixed dark tone.
    super.render(0x1D1D1D, backcolor);
    if(imgbox!=null)
      imgbox.render(this);
    
  }

}
