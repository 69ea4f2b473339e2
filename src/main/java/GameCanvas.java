/*
 * Abstract full-screen canvas that lays out and paints a title, an optional content element, a
 * scrolling main list and a self-drawn soft-key bar, and turns key events and commands into
 * actions. layout runs lazily on the first showNotify or paint and fills width, height,
 * normalBottom and contentBottom. layoutContent then derives the inner list rectangle (leftX,
 * topY, innerWidth, innerHeight), which paintMainList clips to. Key presses go first to handleKey
 * (by default the main list) and otherwise drive the command menu, the secondary command or the
 * back, OK and cancel commands. update, paint, keyPressed and keyReleased all synchronize on one
 * lock so animation, drawing and input never interleave.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Subclasses supply children through getComponents and may override handleKey, handleRepeat,
 * handleRelease and isOpaque; all other state is set up by layout and setStyle.
 */
public abstract class GameCanvas extends Canvas implements Renderable {
   protected Element title;
    private boolean inverted;
   private Element content;
   protected int contentHeight;
    protected int titleHeight;
   protected Backdrop background;
    protected Border border;
    protected StyledItem style;
    /**
     * Bottom edge of the drawable area: equals height in full-screen mode, otherwise normalBottom.
     */
    protected int contentBottom;
    /**
     * Top edge of the soft-key bar, height minus labelHeight once layout has run.
     */
    protected int normalBottom;
    protected int width;
    protected ListView mainList;
    private boolean centered;
   private boolean rightAligned;
    private boolean valignBottom;
    private boolean valignMiddle;
   private boolean fitContent;
    private boolean fixedHeight;
   /**
    * False until layout completes; paint and showNotify call layout while it is false.
    */
   private boolean laidOut;
    protected int height;
   protected int labelHeight;
   private boolean hasBottomBar;
   private Command backCommand;
   private Command okCommand;
   private Command cancelCommand;
    /**
     * Command fired directly by the left soft key; it is set only while it is the sole entry in
     * the command menu.
     */
    private Command defaultCommand;
   private String leftLabel;
    /**
     * Command bound to the right soft key; it is kept out of commands and commandMenu while it
     * holds this role.
     */
    private Command secondaryCommand;
   private String rightLabel;
    private ListView commandMenu;
   /**
    * Menu commands sorted by ascending priority value, with each entry at the same index as its
    * CommandItem in commandMenu.
    */
   private CommandSet commands;
    private boolean menuOpen;
   private Font labelFont;
    private int labelColor;
   private int labelBackground;
    Element focusedItem;
   private boolean showArrows;
    private boolean arrowUp;
   private boolean arrowDown;
   private int arrowColor;
    private int arrowX;
   private int arrowY;
   private int arrowSize;
   private int arrowHalfSize;
   private boolean softKeysVisible;
    private TitleBar marquee;
   private boolean marqueeEnabled;
    protected int gap;
   protected int leftX;
    protected int topY;
   protected int innerWidth;
    protected int innerHeight;
    private int leftMargin;
   private int rightMargin;
    private int topMargin;
   private int bottomMargin;
   protected Navigator navigator;
    /**
     * Set when the navigator is notified, so it is told at most once per key press; keyPressed
     * clears it in its finally block.
     */
    private boolean notifying;
   protected ItemListener itemListener;
    /**
     * Shared by update, paint, keyPressed and keyReleased so that animation, drawing and input
     * handling never overlap.
     */
    private Object lock = new Object();
    /**
     * Records only the commands that setCommandSet actually added, so that removeCommandSet can
     * take back exactly those.
     */
    private CommandSet addedCommands;
   protected long lastInputTime;
   protected boolean handlingKey;
    /**
     * Set by requestRedraw; the next paint re-runs layoutContent and then clears it.
     */
    protected boolean needsRepaint;
   private CommandListener commandListener;


   /**
    * Calculate layout for this canvas. This measures dimensions without drawing.
    */
    private void layout(int screenWidth, int screenHeight) {
       // A zero size means the screen is not measured yet; returning leaves laidOut false, so the
       // next showNotify or paint tries again.
       if (screenHeight == 0 || screenWidth == 0) {
           return;
       }

      this.height = screenHeight;
      this.contentBottom = screenHeight;
       this.normalBottom = screenHeight;
       this.width = screenWidth;
      boolean startedTicker = false;

       // The shared ticker is created here if missing, but startedTicker defers starting it until
       // layout has finished.
       if (Engine.ticker == null) {
          Engine.ticker = new Ticker();
          startedTicker = true;
       }

       // Reapplying the style refreshes margins, border, background and alignment flags before
       // anything is measured.
       if (this.style != null) {
          this.setStyle(this.style);
       }

       StyledItem resolved = this.style;

       // The label background comes from the style's integer 16 when present; otherwise
       // labelBackground keeps its previous value.
       if (resolved != null) {
           Integer bgColor = null;
           if (this.style != null) {
               bgColor = this.style.getInteger(16);
          }

          if (bgColor == null) {
              bgColor = resolved.getInteger(16);
          }

          if (bgColor != null) {
              this.labelBackground = bgColor;
          }

          this.labelColor = resolved.getColor();
           if (resolved.font != null) {
              this.labelFont = resolved.font;
           } else {
              this.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
           }
       } else {
          this.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
       }

       // The bar is two pixels taller than the label font. For example, a font height of 16 gives
       // 18, halfSize 9, and on a 240x320 screen arrowX = 120 - 9 = 111, extra = max(0, 18 - 19) =
       // 0 and arrowY = 320 - 18 = 302.
       int fontHeight = this.labelFont.getHeight();
       fontHeight += 2;
       int halfSize = fontHeight >> 1;
       this.arrowSize = fontHeight;
      this.arrowHalfSize = halfSize;
       this.arrowX = this.width / 2 - fontHeight / 2;
       int extra = Math.max(0, fontHeight - ((halfSize << 1) + 1));
       this.arrowY = this.height - fontHeight + (extra >> 1);
       this.labelHeight = fontHeight;
      this.updateSoftKeyLabels();
      // Both bottoms were just set to screenHeight, so offset is 0 here and contentBottom ends
      // equal to normalBottom. The soft-key bar is therefore reserved again even if
      // setFullScreenMode(true) had extended contentBottom earlier.
      int offset = this.normalBottom - this.contentBottom;
       this.normalBottom = this.height - this.labelHeight;
       this.contentBottom = this.normalBottom - offset;

       // The main list is re-owned here in case it was assigned after construction.
       if (this.mainList != null) {
           this.mainList.owner = this;
       }

       int contentWidth = this.width - this.leftMargin + this.rightMargin;
       if (this.border != null) {
          contentWidth -= this.border.thickness << 1;
       }

       if (this.title != null) {
           this.titleHeight = this.title.measure(contentWidth, contentWidth);
       }

      // laidOut is set only after the inner rectangle exists, because paint and paintMainList read
      // it.
      this.layoutContent(0, 0, this.width, this.contentBottom);
       this.laidOut = true;

       if (startedTicker) {
           Engine.ticker.start();
      }
   }

   /**
    * Request a relayout on the next paint when the size follows the content.
    */
    protected void requestRedraw() {
      // Only the fit and fixed-height flags make the painted size depend on the content, so other
      // styles skip the extra layout pass.
      if (this.fitContent || this.fixedHeight) {
          this.needsRepaint = true;
      }
   }

   /**
    * Layout the content area within given bounds.
    */
    protected void layoutContent(int x, int y, int width, int height) {
      // An empty area yields no layout, and the previous inner rectangle stays in place.
      if (width < 1 || height < 1) {
          return;
      }

      int contentWidth = this.width - this.leftMargin - this.rightMargin;
       if (this.border != null) {
          contentWidth -= this.border.thickness << 1;
       }

       if (this.title != null) {
           this.titleHeight = this.title.measure(contentWidth, contentWidth);
       }

       // The content element sits directly below the title; its height then reduces the space left
       // for the list.
       if (this.content != null) {
           this.content.posX = this.leftMargin;
           this.content.posY = this.titleHeight;
           this.contentHeight = this.content.measure(contentWidth, contentWidth);
       }

       // Example: width 240, height 302, margins 4 left and right and 2 top and bottom, border 1,
       // title 20, no content, gap 0. That gives innerX = 4 + 1 = 5, innerWidth = 240 - 8 - 2 =
       // 230, innerY = 2 + 1 + 20 = 23 and innerHeight = 302 - 4 - 2 - 20 = 276.
       int innerX = x + this.leftMargin;
       int innerWidth = width - (this.leftMargin + this.rightMargin);
       int innerY = y + this.topMargin;
      int innerHeight = height - (this.topMargin + this.bottomMargin);
       if (this.border != null) {
          int thickness = this.border.thickness;
           innerWidth -= thickness << 1;
           innerHeight -= thickness << 1;
           innerX += thickness;
          innerY += thickness;
       }

      int spaceTaken = this.titleHeight + this.contentHeight + this.gap;
      innerY += spaceTaken;
      innerHeight -= spaceTaken;
       this.leftX = innerX;
       this.topY = innerY;
      this.innerWidth = innerWidth;
      this.innerHeight = innerHeight;

       // The list's viewport becomes the leftover inner height, which governs its scrolling and
       // the arrows in paintMainList.
       if (this.mainList != null) {
           this.mainList.setHeight(innerHeight);
       }
   }

   /**
    * Handle canvas activation. Registers as the active canvas and shows its parts.
    */
    public void showNotify() {
       // Repeated notifications for a canvas that is already active and visible are ignored.
       if (Engine.activeCanvas == this && this.isShown()) {
          return;
       }

       try {
          // This calls Canvas's own method and bypasses this class's override, so the device's
          // chrome is hidden while softKeysVisible and contentBottom stay as they were; the bar is
          // drawn by paint.
          super.setFullScreenMode(true);

          if (!this.laidOut) {
              this.layout(this.getScreenWidth(), this.getScreenHeight());
          }

          // Each child is attached to this canvas before show so it can reach its owner while
          // showing.
          Element[] components = this.getComponents();

          for (int i = 0; i < components.length; i++) {
             Element child = components[i];
             child.owner = this;
             child.show();
          }

          if (this.mainList != null) {
              this.mainList.show();
          }

          if (this.title != null) {
              this.title.show();
          }

          // Only one of the command menu and the main list is re-laid out, matching which one
          // update and paint use.
          if (this.laidOut) {
              int usableWidth = this.width - (this.leftMargin + this.rightMargin);
             if (this.menuOpen) {
                 if (!this.commandMenu.laidOut) {
                     this.commandMenu.layout(usableWidth, usableWidth);
                 }
             } else if (this.mainList != null && !this.mainList.laidOut) {
                 this.mainList.layout(usableWidth, usableWidth);
             }

              if (this.title != null && !this.title.laidOut) {
                 this.title.layout(usableWidth, usableWidth);
             }

             this.layoutContent(0, 0, this.width, this.contentBottom);
          }
       } catch (Exception e) {
          // Errors while showing are ignored
       }

       // This runs even when a step above threw, because the exception was swallowed, so the
       // canvas always becomes the active one.
       Engine.activeCanvas = this;

       if (this.background != null) {
           this.background.show();
       }

       if (this.border != null) {
           this.border.show();
       }

       // Showing counts as input, so idle timing restarts from now.
       this.lastInputTime = System.currentTimeMillis();
   }

   /**
    * Handle canvas deactivation. Unregisters as the active canvas and hides its parts.
    */
    public void hideNotify() {
       // The registration is cleared only if it still points here, so a canvas shown in the
       // meantime keeps its registration.
       if (Engine.activeCanvas == this) {
           Engine.activeCanvas = null;
       }

       Element[] components = this.getComponents();

       for (int i = 0; i < components.length; i++) {
          components[i].hide();
       }

       if (this.mainList != null) {
           this.mainList.hide();
       }

       if (this.title != null) {
           this.title.hide();
       }

       if (this.background != null) {
           this.background.hide();
       }

       if (this.border != null) {
           // The border is reset rather than hidden, unlike the other parts.
           this.border.reset();
       }
   }

   /**
    * Apply style settings including alignment and sizing.
    */
    public void setStyle(StyledItem newStyle) {
       // The outgoing style is notified only when it is actually being replaced, not when the same
       // style is reapplied.
       if (newStyle != this.style && this.style != null) {
           this.style.notifyBackground();
       }

       this.style = newStyle;
       this.background = newStyle.background;
       this.border = newStyle.border;
       this.topMargin = newStyle.topMargin;
      this.bottomMargin = newStyle.bottomMargin;
      // Both side margins come from the single horizontalMargin, so the layout is always
      // horizontally symmetric.
      this.leftMargin = newStyle.horizontalMargin;
       this.rightMargin = newStyle.horizontalMargin;

       if (this.mainList != null) {
           this.mainList.setStyle(newStyle, true);
       }

       // The layout bits are decoded as pairs. For example, 48 sets valignBottom, 32 alone sets
       // valignMiddle and 16 alone sets neither; likewise 3 sets centered and 2 alone sets
       // rightAligned.
       this.valignBottom = (newStyle.layout & 48) == 48;
        this.valignMiddle = !this.valignBottom && (newStyle.layout & 32) == 32;
       this.centered = (newStyle.layout & 3) == 3;
       this.rightAligned = !this.centered && (newStyle.layout & 2) == 2;
       this.fitContent = (newStyle.layout & 1024) == 1024;
        this.fixedHeight = (newStyle.layout & 4096) == 4096;

      // A title measured under the old style is re-measured with the new margins; one never laid
      // out is left for layout to measure.
      if (this.title != null && this.title.laidOut) {
          this.title.laidOut = false;
          int usableWidth = this.width - (this.leftMargin + this.rightMargin);
          this.titleHeight = this.title.measure(usableWidth, usableWidth);
      }
   }

   /**
    * Update all visible components for animations.
    */
    public void update(long elapsed, Painter painter) {
       // Nothing is animated before the first layout, since sizes and positions are not known yet.
       if (!this.laidOut) {
           return;
       }

       synchronized (this.lock) {
          try {
              // An opaque canvas gives the painter the whole screen as its bounds.
              if (this.isOpaque()) {
                  painter.setBounds(0, 0, this.width, this.height);
              }

              if (this.background != null) {
                  this.background.update(this, null, elapsed, painter);
              }

              if (this.border != null) {
                  this.border.update(this, null, elapsed, painter);
              }

              // The open menu replaces the main list, so only one of them animates at a time.
              if (this.menuOpen) {
                   this.commandMenu.update(elapsed, painter);
              } else if (this.mainList != null) {
                  this.mainList.update(elapsed, painter);
              }

              if (this.title != null) {
                  this.title.update(elapsed, painter);
              }
          } catch (Exception e) {
             // Ignore errors during update
          }
       }
   }

   /**
    * Override to indicate if this canvas covers the full screen area.
    */
    public boolean isOpaque() {
       // Returning false keeps the painter bounds unchanged in update; full-screen subclasses
       // return true.
       return false;
   }

   /**
    * Paint the canvas including title, list, and softkeys.
    */
    public void paint(Graphics g) {
       // The first paint performs the full layout; later ones only redo the inner rectangle when
       // requestRedraw asked for it.
       if (!this.laidOut) {
           this.layout(this.getScreenWidth(), this.getScreenHeight());
       } else if (this.needsRepaint) {
          this.layoutContent(0, 0, this.width, this.contentBottom);
          this.needsRepaint = false;
       }

       synchronized (this.lock) {
           int borderThickness = 0;
           if (this.border != null) {
              borderThickness = this.border.thickness;
           }

          // Example: width 240, margins 4, border 1 gives contentWidth 230, contentX 5 and
          // contentRight 5 + 230 - 1 = 234.
          int contentWidth = this.width - this.leftMargin - this.rightMargin - (borderThickness << 1);
          int contentX = this.leftMargin + borderThickness;
           int contentRight = contentX + contentWidth - borderThickness;
           int contentHeight = this.height - this.topMargin - this.bottomMargin - (borderThickness << 1);
           int contentY = this.topMargin + borderThickness;

           // With fitContent the box narrows to the list's fitted width, and the title is
           // re-measured only if it would not fit.
           if (this.fitContent) {
              int fittedWidth = this.innerWidth;
              if (this.mainList != null) {
                   fittedWidth = this.mainList.fitWidth(contentWidth, contentWidth);
                  if (this.title != null && this.title.naturalWidth > fittedWidth) {
                      this.titleHeight = this.title.measure(fittedWidth, fittedWidth);
                  }
              }

              contentWidth = fittedWidth;

              // The subtraction binds tighter than the shift, so the whole spare width is halved.
              // Example: contentX 5, contentRight 234 and width 100 give half = (234 - 5 - 100) >>
              // 1 = 64, so contentX = 69 and contentRight = 170. Right alignment instead gives
              // contentX = 134.
              if (this.rightAligned) {
                  contentX = contentRight - contentWidth;
              } else if (this.centered) {
                  int halfWidth = contentRight - contentX - contentWidth >> 1;
                 contentX += halfWidth;
                 contentRight -= halfWidth;
              } else {
                  contentRight = contentX + contentWidth;
              }
           }

           // With fixedHeight the box height becomes the list height, capped at innerHeight, plus
           // the title height.
           if (this.fixedHeight) {
              int availableHeight = this.innerHeight;
              if (this.mainList != null) {
                  int listHeight = this.mainList.measure(contentWidth, contentWidth);
                 if (listHeight < availableHeight) {
                     availableHeight = listHeight;
                 }
              }

              contentHeight = availableHeight + this.titleHeight;
              // Example: contentBottom 302, both vertical margins 2, contentHeight 100.
              // valignMiddle gives contentY = 302 - 103 = 199, and valignBottom gives (302 - 104)
              // >> 1 = 99 because the shift applies to the whole difference.
              if (this.valignMiddle) {
                 contentY = this.contentBottom - (this.bottomMargin + contentHeight + 1);
              } else if (this.valignBottom) {
                 contentY = this.contentBottom - (this.bottomMargin + this.topMargin + contentHeight) >> 1;
              }
           }

          // The clip's top edge decides below whether the title row needs drawing at all.
          int clipTop = g.getClipY();
          int clipHeight = contentHeight - (borderThickness << 1);
           int clipY = contentY + borderThickness;

          // With no bottom bar and no bottom margin, the background also covers the soft-key
          // strip.
          if (!this.hasBottomBar && this.bottomMargin == 0) {
              clipHeight += this.labelHeight;
          }

           // When inverted, the background starts below the title row.
           if (this.inverted) {
              clipHeight -= this.titleHeight;
              clipY += this.titleHeight;
           }

           if (this.background != null) {
              this.background.paint(contentX, clipY, contentWidth, clipHeight, g);
          } else {
              g.setColor(16777215);
               g.fillRect(contentX, clipY, contentWidth, clipHeight);
          }

          int currentY = contentY;

           // The title is drawn, and the drawing position advanced past it, only while soft keys
           // are visible.
           if (this.title != null && this.softKeysVisible) {
              if (clipTop < contentY + this.titleHeight) {
                  this.title.draw(contentX, contentY, contentX, contentRight, g);
              }

              currentY += this.titleHeight;
           }

           if (this.content != null) {
               this.content.draw(contentX, currentY, contentX, contentRight, g);
              // The content's posY is updated to where it was actually drawn, which can differ
              // from the value layoutContent set.
              this.content.posY = currentY;
              currentY += this.contentHeight;
           }

          int contentEndY = currentY;
          if (this.mainList != null) this.paintMainList(g);

          if (this.marqueeEnabled) {
              this.marquee.draw(this.leftMargin, contentEndY, this.leftMargin, contentRight, g);
          }

           // The border is drawn around the content box, grown by its thickness on every side.
           if (this.border != null) {
              this.border.paint(contentX - borderThickness, contentY - borderThickness,
                               contentWidth + (borderThickness << 1), contentHeight + (borderThickness << 1), g);
          }

           int softKeyX = 0;
          int softKeyWidth = this.width;
           int softKeyTop = this.contentBottom;

          // The menu hangs just above the soft-key bar. Example: normalBottom 302 and menuHeight
          // 150 give menuTop 151. If menuAreaTop is 100 it fits with no arrows; with menuHeight
          // 250, menuTop would be 51, so it is pinned at 100 with 202 pixels of height and scroll
          // arrows.
          if (this.menuOpen) {
              int menuAreaTop = contentEndY - this.gap;
              int menuHeight = this.commandMenu.measure(this.width, this.width);
               int menuTop = this.normalBottom - (menuHeight + 1);

              if (menuTop < menuAreaTop) {
                  this.showArrows = true;

                  this.arrowUp = this.commandMenu.scrollOffset != 0;
                   this.arrowDown = this.commandMenu.focusIndex != this.commandMenu.size() - 1 &&
                       this.commandMenu.scrollOffset + menuHeight > this.normalBottom - menuAreaTop;
                  menuTop = menuAreaTop;
              } else {
                  this.showArrows = false;
              }

              this.commandMenu.setHeight(this.normalBottom - menuTop);
              // Drawing is clipped to the menu area, and the full-screen clip is restored
              // afterwards for the bar.
              g.setClip(0, menuAreaTop, this.width, this.normalBottom - menuAreaTop);
              this.commandMenu.draw(softKeyX, menuTop, softKeyX, softKeyX + this.width, g);
              this.commandMenu.posY = menuTop;
              this.commandMenu.posX = softKeyX;
              g.setClip(0, 0, this.width, this.height);
          }

          // The bar is drawn while soft keys are visible or the menu is open, and labelBackground
          // -1 skips the fill.
          if (this.softKeysVisible || this.menuOpen) {
              if (this.labelBackground != -1) {
                  g.setColor(this.labelBackground);
                  g.fillRect(softKeyX, softKeyTop, softKeyWidth, this.labelHeight);
              }

              g.setColor(this.labelColor);
              g.setFont(this.labelFont);

               if (this.leftLabel != null) {
                  // The left label starts 2 pixels in from the edge, and the right label is
                  // anchored to the right edge; both sit 2 pixels below normalBottom.
                  g.drawString(this.leftLabel, softKeyX += 2, this.normalBottom + 2, Graphics.TOP | Graphics.LEFT);
              }

               if (this.rightLabel != null) {
                  g.drawString(this.rightLabel, softKeyWidth, this.normalBottom + 2, Graphics.TOP | Graphics.RIGHT);
              }
          }

           // Both arrows share one box that is arrowSize wide. Example: size 18, radius 9; the up
           // triangle runs from arrowY to arrowY + 8, and the down one from arrowY + 10 to arrowY
           // + 18.
           if (this.showArrows) {
              g.setColor(this.arrowColor);
              int arrowCenterX = this.arrowX;
              int arrowCenterY = this.arrowY;
               int arrowWidth = this.arrowSize;
               int arrowRadius = arrowWidth / 2;

              if (this.arrowUp) {
                  g.fillTriangle(arrowCenterX, arrowCenterY + arrowRadius - 1,
                      arrowCenterX + arrowWidth, arrowCenterY + arrowRadius - 1,
                      arrowCenterX + arrowRadius, arrowCenterY);
              }

              if (this.arrowDown) {
                  g.fillTriangle(arrowCenterX, arrowCenterY + arrowRadius + 1,
                      arrowCenterX + arrowWidth, arrowCenterY + arrowRadius + 1,
                      arrowCenterX + arrowRadius, arrowCenterY + arrowWidth);
              }
          }
       }
   }

   /**
    * Paint the main list clipped to the inner area and update the scroll arrows.
    */
    protected void paintMainList(Graphics g) {
       // The caller's clip is saved because clipRect can only narrow it; it is restored at the
       // end.
       int savedClipX = g.getClipX();
      int savedClipY = g.getClipY();
       int savedClipWidth = g.getClipWidth();
       int savedClipHeight = g.getClipHeight();
      int clipY = this.topY;
       int clipX = this.leftX;
       int clipHeight = this.innerHeight;
      int clipWidth = this.innerWidth;
       int listHeight = this.mainList.measure(clipWidth, clipWidth);
       // The intersection with the inner rectangle from layoutContent keeps the list inside the
       // margins, border, title and content.
       g.clipRect(clipX, clipY, clipWidth, clipHeight);

       if (g.getClipHeight() > 0) {
           this.showArrows = false;

           // A list taller than its viewport shows arrows. Down shows when more is below and
           // either focus is not on the last item or the focused item is itself taller than the
           // view.
           if (listHeight > this.mainList.viewHeight) {
              this.showArrows = true;
               this.arrowUp = this.mainList.scrollOffset != 0;
               this.arrowDown = (this.mainList.focusIndex != this.mainList.size() - 1
                   || this.mainList.focusedItem != null && this.mainList.focusedItem.height > this.mainList.viewHeight)
                   && this.mainList.scrollOffset + listHeight > this.mainList.viewHeight;
           } else if (this.valignBottom) {
              clipY += clipHeight - listHeight >> 1;
           } else if (this.valignMiddle) {
              clipY += clipHeight - listHeight;
           }

           int listWidth = this.mainList.naturalWidth;
           // Centering shifts by half the spare width and narrows clipWidth to exactly listWidth.
           // Example: 230 wide with a list of 100 gives clipX + 65 and width 100.
           if (this.centered) {
              clipX += clipWidth - listWidth >> 1;
              clipWidth -= clipWidth - listWidth;
           } else if (this.rightAligned) {
              int offset = clipWidth - listWidth;
              clipX += offset;
              clipWidth -= offset;
           }

           // The list's position is stored before drawing so it matches where it is drawn.
           this.mainList.posX = clipX;
           this.mainList.posY = clipY;
           this.mainList.draw(clipX, clipY, clipX, clipX + clipWidth, g);
       }

       g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
   }

   /**
    * Get the title text if this canvas has a title bar.
    */
    public String getTitle() {
       if (this.title == null) {
           return null;
       }

       // Only a TitleBar carries text; any other title element yields null.
       if (!(this.title instanceof TitleBar)) {
           return null;
       }

       return ((TitleBar) this.title).getText();
   }

   /**
    * Set the title text.
    */
    public void setTitle(String titleText) {
       this.setTitleWithStyle(titleText, null);
   }

   /**
    * Set the title text with a custom style.
    */
    public void setTitleWithStyle(String titleText, StyledItem titleStyle) {
       if (titleText != null) {
          // Each call builds a new TitleBar with the default style, and the optional style is
          // applied on top of it.
          this.title = new TitleBar(null, titleText, Engine.defaultStyle);
          this.title.owner = this;

          if (titleStyle != null) {
               this.title.setStyle(titleStyle);
          }
       } else {
          // A null text removes the title and gives its height back to the content below.
          this.title = null;
          this.titleHeight = 0;
      }

      // Layout is redone at once only when the canvas is laid out and shown; otherwise the next
      // layout measures the title.
      if (this.laidOut && super.isShown()) {
         if (this.title != null) {
             int contentWidth = this.width - this.leftMargin - this.rightMargin;
            if (this.border != null) {
                contentWidth -= this.border.thickness << 1;
            }

            this.titleHeight = this.title.measure(contentWidth, contentWidth);
         }

         this.layoutContent(0, 0, this.width, this.contentBottom);
         this.repaint();
      }
   }

   /**
    * Handle key press events.
    */
    public void keyPressed(int keyCode) {
       // The timestamp is taken before waiting on the lock.
       this.lastInputTime = System.currentTimeMillis();

       synchronized (this.lock) {
           try {
             this.handlingKey = true;
             // -1 stands for no game action when getGameAction rejects the key code.
             int action = -1;
            try {
               action = this.getGameAction(keyCode);
             } catch (Exception e) {
               // Key doesn't map to game action
            }

            boolean consumed = false;

            // While the menu is closed, handleKey, which is the main list by default, gets the
            // first chance at every key.
            if (!this.menuOpen) {
               consumed = this.handleKey(keyCode, action);
            }

            if (!consumed) {
               // Unconsumed key -6 fires defaultCommand, otherwise opens a non-empty menu,
               // otherwise continues as FIRE. The returns still run the finally block, which
               // clears handlingKey and notifying.
               if (keyCode == -6) {
                 if (this.defaultCommand != null) {
                     this.dispatchCommand(this.defaultCommand);
                     return;
                  }

                  if (!this.menuOpen && this.commandMenu != null && this.commandMenu.size() != 0) {
                     this.setMenuOpen(true);
                     this.repaint();
                     return;
                  }

                  action = Canvas.FIRE;
               } else if (keyCode == -7 && !this.menuOpen && this.secondaryCommand != null) {
                   this.dispatchCommand(this.secondaryCommand);
                  this.repaint();
                  return;
               }

              boolean isSoftKey = false;
               if (keyCode == -6 || keyCode == -7) {
                 isSoftKey = true;
               }

               // With the menu open, key -7 is sent to it as LEFT, and the menu stays open only if
               // it consumed that without moving focus. An unhandled -11 closes it, and every key
               // is swallowed here.
               if (this.menuOpen) {
                  if (keyCode == -7) {
                     int prevFocus = this.commandMenu.focusedIndex();
                     if (!this.commandMenu.handleKey(0, Canvas.LEFT) || prevFocus != this.commandMenu.focusedIndex()) {
                        this.setMenuOpen(false);
                     }
                  } else if (!this.commandMenu.handleKey(keyCode, action)) {
                    if (keyCode == -11 && this.menuOpen) {
                        this.setMenuOpen(false);
                     }
                  }

                 this.repaint();
                 return;
               }

               // Keys -6 and -7 that reach here do nothing further.
               if (isSoftKey) {
                  return;
              }
           }

           // Key -11, when nothing else consumed it, fires the back command.
           if (!consumed && keyCode == -11 && this.backCommand != null) {
              this.dispatchCommand(this.backCommand);
              consumed = true;
           }

           // Only consumed keys notify the navigator and repaint.
           if (consumed) {
               this.notifyNavigator();
               this.repaint();
           }
          } catch (Exception e) {
            e.printStackTrace();
         } finally {
            this.handlingKey = false;
            // Clearing notifying lets the next key press notify the navigator again.
            this.notifying = false;
         }
      }
   }

   /**
    * Handle key repeat events (held keys).
    */
    public void keyRepeated(int keyCode) {
       try {
           this.handlingKey = true;
          this.lastInputTime = System.currentTimeMillis();
          // 0 is the fallback action when getGameAction rejects the key code.
          int action = 0;

          try {
              action = this.getGameAction(keyCode);
          } catch (Exception e) {
            // Key doesn't map to game action
         }

          // While the menu is open, repeats go only to the menu.
          if (this.menuOpen && this.commandMenu != null) {
              if (this.commandMenu.handleRepeat(keyCode, action)) {
                 this.repaint();
              }

              return;
           }

           if (this.handleRepeat(keyCode, action)) {
               this.repaint();
           }
       } finally {
          this.handlingKey = false;
      }
   }

   /**
    * Handle key release events.
    */
    public void keyReleased(int keyCode) {
       boolean consumed = false;

       try {
           synchronized (this.lock) {
             this.handlingKey = true;
             this.lastInputTime = System.currentTimeMillis();
            int action = 0;

            try {
               action = this.getGameAction(keyCode);
             } catch (Exception e) {
               // Key doesn't map to game action
            }

            // With the menu open, releases go only to the menu, and key -6 counts as FIRE there.
            if (this.menuOpen && this.commandMenu != null) {
               if (keyCode == -6) {
                 action = Canvas.FIRE;
               }

               if (this.commandMenu.handleRelease(keyCode, action)) {
                     this.repaint();
                  }

                  return;
               }

              consumed = this.handleRelease(keyCode, action);

              // A released FIRE fires okCommand unless it came from KEY_NUM5 or the menu is open;
              // key -8 fires cancelCommand.
              if (!consumed && action == Canvas.FIRE && keyCode != Canvas.KEY_NUM5 && this.okCommand != null && !this.isMenuOpen()) {
                  this.dispatchCommand(this.okCommand);
                  consumed = true;
              }

               if (!consumed && keyCode == -8 && this.cancelCommand != null) {
                  this.dispatchCommand(this.cancelCommand);
                  consumed = true;
              }

              if (consumed) {
                 this.repaint();
              }
            }
        } finally {
          this.handlingKey = false;
       }
   }

   /**
    * Get all UI components of this canvas for lifecycle notifications.
    */
    protected Element[] getComponents() {
       // The empty default means showNotify and hideNotify manage only the title, list, background
       // and border.
       return new Element[0];
   }

   /**
    * Handle a key press. Returns true if the key was consumed.
    */
    protected boolean handleKey(int keyCode, int action) {
       // Without a main list no key is consumed, so keyPressed falls through to the soft-key and
       // command handling.
       if (this.mainList == null) {
          return false;
       }

       return this.mainList.handleKey(keyCode, action);
   }

   /**
    * Handle a key repeat. Returns true if the event was consumed.
    */
    protected boolean handleRepeat(int keyCode, int action) {
       if (this.mainList == null) {
          return false;
       }

       return this.mainList.handleRepeat(keyCode, action);
   }

   /**
    * Handle a key release. Returns true if the event was consumed.
    */
    protected boolean handleRelease(int keyCode, int action) {
       if (this.mainList == null) {
          return false;
       }

       return this.mainList.handleRelease(keyCode, action);
   }

   /**
    * Notify the navigator once after a consumed key press.
    */
    public void notifyNavigator() {
       // The navigator hears at most once until notifying is cleared, which only keyPressed's
       // finally block does.
       if (this.navigator != null && !this.notifying) {
           this.notifying = true;
           this.navigator.onEvent(this);
       }
   }

   /**
    * Set the command listener for this canvas.
    */
    public void setCommandListener(CommandListener listener) {
       this.commandListener = listener;
   }

   /**
    * Update soft key labels based on current commands and menu state.
    */
    private void updateSoftKeyLabels() {
       String leftLabelText = null;
      String rightLabelText = null;

       // Left label: "Select" when the menu is open, defaultCommand's label, or "Menu". Right
       // label: "Cancel" when open, else the secondary label. Example: only "Save" in the menu and
       // "Back" as secondary shows Save/Back closed and Select/Cancel open.
       if (this.commandMenu != null && this.commandMenu.size() > 0) {
          String menuLabel;
         if (this.menuOpen) {
              menuLabel = "Select";
         } else if (this.defaultCommand != null) {
              menuLabel = this.defaultCommand.getLabel();
          } else {
              menuLabel = "Menu";
         }

         leftLabelText = menuLabel;
         if (this.menuOpen) {
              rightLabelText = "Cancel";
         }
      }

       if (this.secondaryCommand != null && !this.menuOpen) {
         rightLabelText = this.secondaryCommand.getLabel();
      }

       this.leftLabel = leftLabelText;
       this.rightLabel = rightLabelText;
   }

   /**
    * Open or close the command menu.
    */
    private void setMenuOpen(boolean open) {
      // The menu is shown or hidden only on a real change of state, and opening always moves focus
      // to the first item.
      if (!open && this.menuOpen) {
          this.commandMenu.hide();
       } else if (open && !this.menuOpen) {
         this.commandMenu.setFocus(0);
          this.commandMenu.show();
      }

      this.menuOpen = open;
      this.updateSoftKeyLabels();
   }

   /**
    * Add a command to this canvas.
    */
    public void addCommand(Command command) {
      this.registerCommand(command, Engine.defaultStyle);
   }

   /**
    * Register a command with optional style.
    */
    public void registerCommand(Command command, StyledItem commandStyle) {
       int type = command.getCommandType();

       // Each role slot keeps the command with the lowest priority value; a tie leaves the earlier
       // one.
       if (type == Command.OK && (this.okCommand == null || this.okCommand.getPriority() > command.getPriority())) {
          this.okCommand = command;
       } else if (type == Command.CANCEL && (this.cancelCommand == null || this.cancelCommand.getPriority() > command.getPriority())) {
          this.cancelCommand = command;
       } else if ((type == Command.BACK || type == Command.EXIT) && (this.backCommand == null || this.backCommand.getPriority() > command.getPriority())) {
          this.backCommand = command;
       }

       // The command list and menu are created on first use.
       if (this.commands == null) {
         this.commands = new CommandSet(6, 50);
         this.commandMenu = new ListView(true, Engine.defaultStyle);
         this.commandMenu.owner = this;

         if (this.commandMenu.style != null) {
             this.commandMenu.setStyle(this.commandMenu.style);
         }

         this.commandMenu.flags |= 1024;
      }

       // Commands already acting as default, secondary or listed are ignored.
       if (command != this.defaultCommand && command != this.secondaryCommand && !this.commands.contains(command)) {

           // A back, cancel or exit command with a lower priority value than the current secondary
           // replaces it. The old secondary is appended to the menu and becomes defaultCommand
           // only if it is now the sole entry.
           if ((type == Command.BACK || type == Command.CANCEL || type == Command.EXIT)
                && (this.secondaryCommand == null || command.getPriority() < this.secondaryCommand.getPriority())) {

              if (this.secondaryCommand != null) {
                  CommandItem oldItem = new CommandItem(this.secondaryCommand, this.commandMenu, commandStyle);
                  oldItem.owner = this;
                  this.commandMenu.add(oldItem);

                  if (this.commandMenu.size() == 1) {
                      this.defaultCommand = this.secondaryCommand;
                  } else {
                      this.defaultCommand = null;
                  }

                  this.commands.add(this.secondaryCommand);
              }

              this.secondaryCommand = command;
              this.updateSoftKeyLabels();
              this.repaint();
           } else {
              // Any other command joins the menu at the same index in both lists, so the two stay
              // parallel.
              CommandItem item = new CommandItem(command, this.commandMenu, commandStyle);
              item.owner = this;
              int newPriority;

              // Insertion goes before the first entry with a higher priority value, after any
              // equal ones. Example: [1, 3, 5] plus 4 gives index 2. A second entry always clears
              // defaultCommand.
              if (this.commands.size() != 0) {
                this.defaultCommand = null;
                newPriority = command.getPriority();
               Command[] commandsArray = (Command[])this.commands.toArray(new Command[this.commands.size()]);
                boolean inserted = false;

               for (int i = 0; i < commandsArray.length; i++) {
                  Command existing = commandsArray[i];
                  if (command == existing) {
                      return;
                  }

                  if (existing.getPriority() > newPriority) {
                      this.commands.insert(i, command);
                      this.commandMenu.add(i, item);
                     inserted = true;
                     break;
                  }
               }

               if (!inserted) {
                  this.commands.add(command);
                  this.commandMenu.add(item);
               }
            } else {
               // The first menu command becomes defaultCommand, so the left soft key fires it
               // without opening the menu.
               this.commands.add(command);
               this.commandMenu.add(item);
              this.defaultCommand = command;
             }

            this.updateSoftKeyLabels();
            this.repaint();
        }
      }
   }

   /**
    * Remove a command from this canvas.
    */
    public void removeCommand(Command command) {
       if (this.okCommand == command) {
           this.okCommand = null;
       }

       if (this.backCommand == command) {
           this.backCommand = null;
       }

       if (this.cancelCommand == command) {
           this.cancelCommand = null;
       }

       // When the secondary goes, the first back or cancel command in the menu is promoted and
       // removed from both lists at the same index.
       if (this.secondaryCommand == command) {
           this.secondaryCommand = null;
          if (this.commands != null) {
             Object[] commandsArray = this.commands.toArray();

            for (int i = 0; i < commandsArray.length; i++) {
               Command current = (Command) commandsArray[i];
               if (current == null) {
                  break;
               }

               int cmdType = current.getCommandType();
               if (cmdType == Command.BACK || cmdType == Command.CANCEL) {
                   this.commands.remove(i);
                   this.commandMenu.remove(i);
                   this.secondaryCommand = current;
                  break;
               }
            }
         }

         this.updateSoftKeyLabels();
         this.repaint();
       } else if (this.commands != null) {
          // Other commands are removed by their index, from the list and the menu together,
          // keeping them parallel.
          int index = this.commands.indexOf(command);
          if (index == -1) {
             return;
          }

          this.commands.remove(index);
          if (this.defaultCommand == command) {
              this.defaultCommand = null;
              this.commandMenu.remove(index);
          } else {
              this.commandMenu.remove(index);
          }

          this.updateSoftKeyLabels();
          this.repaint();
        }
   }

   /**
    * Set the command set for this canvas from an element.
    */
    protected void setCommandSet(CommandSet set, Element element) {
       // The element is recorded first, so it becomes the focused item even when set is null.
       this.focusedItem = element;
       if (set != null) {
           Object[] setArray = set.toArray();
          if (this.addedCommands == null) {
              this.addedCommands = new CommandSet(setArray.length);
          }

          for (int i = 0; i < setArray.length; i++) {
             Command command = (Command) setArray[i];
             // toArray may leave trailing nulls, so the scan stops at the first one.
             if (command == null) {
                break;
             }

              // Commands already present are not recorded, so removeCommandSet leaves them in
              // place.
              boolean shouldAdd = false;
             if (this.commands == null || !this.commands.contains(command)) {
                shouldAdd = true;
             }

             if (shouldAdd) {
                this.addCommand(command);
                 this.addedCommands.add(command);
             }
         }
      } else if (this.addedCommands != null) {
          // A null set only forgets the record; commands it added earlier stay on the canvas.
          this.addedCommands.clear();
      }
   }

   /**
    * Remove the commands added by setCommandSet.
    */
    protected void removeCommandSet(Element element) {
       if (this.addedCommands != null) {
           Object[] addedArray = this.addedCommands.toArray();
          for (int i = 0; i < addedArray.length; i++) {
             Command command = (Command) addedArray[i];
             if (command == null) {
                break;
             }

             this.removeCommand(command);
          }
       }

       // Focus is cleared only if it still belongs to the element being removed.
       if (this.focusedItem == element) {
           this.focusedItem = null;
      }
   }

   /**
    * Close the menu and route a command to the focused element and the listener.
    */
    protected void dispatchCommand(Command command) {
       // The menu is closed first so the soft-key labels return to their closed state before the
       // command runs.
       this.setMenuOpen(false);
       try {
          this.routeCommand(command);
       } catch (Exception e) {
          // Ignore command dispatch errors
       }
   }

   /**
    * Route a command to the target element before falling back to the canvas listener.
    */
    protected boolean routeCommand(Command command) {
       boolean handled;
      try {
         // The main list is asked first; without one, findActiveItem falls back to the canvas's
         // focused element.
         Element target = this.mainList;
         if (target == null) {
            target = this.findActiveItem();
          }

          if (target != null) {
             handled = target.handleCommand(command);
             if (handled) {
               return true;
             }
          }

          // The listener, when set, counts as handling the command no matter what it does.
          if (this.commandListener != null) {
              this.commandListener.commandAction(command, this);
            return true;
          }

          return false;
       } finally {
          // The finally block requests a relayout on every path, including an early return or an
          // exception.
          this.requestRedraw();
       }
   }

   /**
    * Enter or exit full screen mode.
    */
    public void setFullScreenMode(boolean fullScreen) {
       // This only toggles the self-drawn bar and does not call Canvas's version; layout later
       // resets contentBottom to normalBottom.
       this.softKeysVisible = !fullScreen;
       if (fullScreen) {
           this.contentBottom = this.height;
       } else {
           this.contentBottom = this.normalBottom;
       }

       this.repaint();
   }

   /**
    * Handle screen size changes.
    */
    public void sizeChanged(int newWidth, int newHeight) {
       // The lock is still null if this runs before this class's field initializers, such as
       // during the Canvas constructor; returning then avoids touching unset state.
       if (this.lock == null) {
          return;
       }

       boolean needsLayout = newWidth != this.width || newHeight != this.height;
       if (needsLayout) {
           this.height = newHeight;
           // The bottoms use the old labelHeight for now; layout recomputes them from the font.
           this.contentBottom = newHeight - this.labelHeight;
           this.normalBottom = this.contentBottom;
           this.width = newWidth;
        }

       if (needsLayout) {
           // The list is reset and the title marked for re-measuring so that layout sizes them for
           // the new width.
           if (this.mainList != null) {
               this.mainList.reset();
           }

           if (this.title != null) {
              this.title.laidOut = false;
           }

          this.layout(newWidth, newHeight);
        }
    }

   /**
    * Get the total view height of this canvas.
    */
    public int getViewHeight() {
       return this.height;
   }

   /**
    * Find the currently active/focused list item.
    */
    public Element findActiveItem() {
       if (this.mainList != null) {
          // In list mode the first item at or after firstSelectable with a nonzero interactionMode
          // wins; otherwise the list's focused item is used.
          if (this.mainList.listMode) {
            Element[] items = this.mainList.getElements();

              for (int i = 0; i < items.length; i++) {
                if (i >= this.mainList.firstSelectable && items[i].interactionMode != 0) {
                    return items[i];
                  }
              }
          }

          return this.mainList.focusedItem;
       }

       return this.focusedItem;
   }

   /**
    * Check if the command menu is open.
    */
    public boolean isMenuOpen() {
       return this.menuOpen;
   }

   /**
    * Pass an element to the item listener.
    */
    protected void notifyRemoval(Element removedItem) {
       // Exceptions thrown by the listener are swallowed so that the caller goes on.
       if (this.itemListener != null) {
            try {
               this.itemListener.onItemChanged(removedItem);
          } catch (Exception e) {
            // Ignore listener errors
         }
      }
   }

   /**
    * Returns 0; subclasses may override.
    */
    protected int getTopOffset() {
       return 0;
   }

   /**
    * Get the screen height for this canvas.
    */
    public int getScreenHeight() {
       // layout is given these values, so subclasses can override them to lay out against a
       // different size.
       return this.getHeight();
   }

   /**
    * Get the screen width for this canvas.
    */
    public int getScreenWidth() {
       return this.getWidth();
   }
}
