/*
 * Draws a motor winding diagram as an Android view. The constructor works out sizes from the
 * screen, from optional user size preferences and from the slot count. onDraw first draws a ring
 * of numbered slot dots and stores each slot's positions in the outer, inner, tick and text
 * arrays. It then reads the config's instruction lines one by one, and every instruction connects
 * those stored points, so the grid pass must run first. age lines draw coil groups and move a
 * running start and end slot that later age, cc and cg lines can reference with *i and *f. cs
 * joins three ends at the centre, cc draws a labelled lead, cg draws an arc on an inner ring, and
 * a watermark bitmap is drawn last.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Iterator;

import diagram.DiagramConfig;
import org.valdavex.motoriasincronitoolsdemo.app.R;
import app.ui.AppHelper;

/**
 * Custom canvas class for the winding diagram.
 */
final public class WindingDiagramView extends View {
    /**
     * Slot count kept as a float so that 360/slotCount gives a fractional stepAngle; it is cast to
     * int wherever a slot index wraps.
     */
    final public float slotCount;

    /**
     * Screen size in pixels, swapped in the constructor so that imgWidth is the shorter side;
     * radius and center come from these values, not from the view's laid-out bounds.
     */
    public int imgHeight, imgWidth;
    /**
     * DrawSizes after the preference and slot-count scaling in the constructor; it stays null when
     * the constructor got no DrawSizes.
     */
    public DrawSizes dimens;

    /**
     * Source of slotCount, layers, groupCount and the instruction lines that onDraw reads.
     */
    final public DiagramConfig config;
    /**
     * radius is a quarter of imgWidth; stepAngle is degrees per slot and halfStep is half of that.
     */
    public float radius,stepAngle,halfStep;
    /**
     * Per-slot positions written by the grid pass of onDraw, index 0 for slot 1: outer and inner
     * dots, the tick half a slot before each inner dot, and the label origin. Inner and tick
     * entries are written only when config.layers is above 1, and every array has 100 entries.
     */
    final public float[] outerX,outerY, innerX,innerY, tickX,tickY, textX,textY;
    /**
     * Middle of the screen-sized area and the origin of every polarPoint call.
     */
    final public PointF center;
    /**
     * In this class it is used only for the toast shown when a stored size preference is invalid.
     */
    final public AppHelper prefs = new AppHelper();

    /**
     * Last error as text: "ain" for a missing DrawSizes, "cin" for missing or empty instructions,
     * or a syntax message with the zero-based line. Only the constructor clears it, so a message
     * stays after later draws that succeed.
     */
    public String tmpstrerror;
    /**
     * The static fields are shared by every instance, and each constructor and onDraw overwrite them.
     */
    static public Paint paint;
    /**
     * Canvas of the draw in progress, set at the start of onDraw and used for every shape drawn in
     * it.
     */
    static public Canvas currentCanvas;
    /**
     * Copy of the scaled dimens.labelOffset, the distance outside radius at which slot numbers and
     * leads are placed.
     */
    public float labelOffset;
    /**
     * distance between two lines
     */
    public float stepWidth;
    /**
     * cs uses this colour when its colour field is -1.
     */
    final static public int defaultColor = Color.argb(190,192,192,0); //yellow, default color
    /**
     * Indexes 0 to 2 give red, green and blue at alpha 190; darkPhaseColors holds darker tones in
     * the same order at alpha 220.
     */
    final static public int[] phaseColors = {
            Color.argb(190,255,0,0), //red
            Color.argb(190,0,255,0), //green
            Color.argb(190,0,0,255) //blue
    };
    final static public int[] darkPhaseColors = {
              Color.argb(220,150,0,0), //red
              Color.argb(220,0,150,0), //green
              Color.argb(220,0,0,150) //blue
    };
    /**
     * Bridge offset in pixels before scaling, picked by age at index config.groupCount/2 - 1, so a
     * groupCount of 2 gives 500 and 4 gives 100; groupCount must be 2 to 19 to stay inside the
     * table.
     */
    final static public int[] spacingTable = { 500, 100, 30, -50, -50, -50, -100, -100, -100 };

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * Fills the given DrawSizes in place and keeps it as dimens. The order is screen size, then
     * preference or default sizes, then slot-count scaling, then radius, angles and centre.
     */
    public WindingDiagramView( Context context, DiagramConfig param, DrawSizes amPaint ) {
        super( context );
        tmpstrerror="";

        this.slotCount = param.slotCount;
        this.outerX = new float[ 100 ];
        this.outerY = new float[ 100 ];
        this.innerX = new float[ 100 ];
        this.innerY = new float[ 100 ];
        this.tickX = new float[ 100 ];
        this.tickY = new float[ 100 ];
        this.textX = new float[ 100 ];
        this.textY = new float[ 100 ];;
        this.center = new PointF();
        // Uses display metrics rather than the view bounds; the swap below gives the same portrait
        // layout whichever way the device is held.
        this.imgHeight=context.getResources().getDisplayMetrics().heightPixels;
        this.imgWidth=context.getResources().getDisplayMetrics().widthPixels;
        if (this.imgWidth>this.imgHeight) {
            int tmp=this.imgHeight;
            this.imgHeight=this.imgWidth;
            this.imgWidth=tmp;
        }
        paint=new Paint();
        this.config=param;
        //safe guard
        if (amPaint==null) {
            Log.e("customview:","amPaint is null!");
            this.tmpstrerror="ain";
            return;
        }
        //render data: user defined sizes, if enabled
        if (!AppHelper.getPreferenceOrDash(context, "advopt_m1csaa").equals("-")) {
            // Each slider value is applied only when it is not "-", so a slider with no stored
            // value keeps the DrawSizes value.
            String sliderprefvalue1 = AppHelper.getPreferenceOrDash(context, "scalaschema_m1csaa");
            String sliderprefvalue2 = AppHelper.getPreferenceOrDash(context, "dimensfont_m1csaa");
            String sliderprefvalue3 = AppHelper.getPreferenceOrDash(context, "grandcava_m1csaa");
            String sliderprefvalue4 = AppHelper.getPreferenceOrDash(context, "spesslineamat_m1csaa");
            String sliderprefvalue5 = AppHelper.getPreferenceOrDash(context, "spesslineagiunta_m1csaa");
            //safe parsing with default values
            try {
                //if a value is corrupted parsing throws and the variables may be in a partial state: force defaults when this happens
                if (!sliderprefvalue1.equals("-"))
                    amPaint.scaleFactor = Float.parseFloat(sliderprefvalue1);
                if (!sliderprefvalue2.equals("-"))
                    amPaint.textSize = Integer.parseInt(sliderprefvalue2);
                if (!sliderprefvalue3.equals("-")) {
                    amPaint.dotSize = Integer.parseInt(sliderprefvalue3);
                    amPaint.dotRadius = amPaint.dotSize / 2;
                }
                if (!sliderprefvalue4.equals("-"))
                    amPaint.thinStroke = Integer.parseInt(sliderprefvalue4);
                if (!sliderprefvalue5.equals("-"))
                    amPaint.thickStroke = Integer.parseInt(sliderprefvalue5);
            } catch (Exception e) {
                Log.e("customview:", "amPaint personal is invalid reset to std amPaint data");
                prefs.showToast(context, "Personal amPaint personal is invalid reset to std amPaint data");
                amPaint.textSize = 33;
                amPaint.dotSize = 14;
                amPaint.dotRadius = amPaint.dotSize / 2;
                amPaint.thinStroke = 8;
                amPaint.thickStroke = 5;
                // The default scale is 1.3 at a width of 1080 pixels and proportional otherwise,
                // e.g. 720 pixels give about 0.867.
                amPaint.scaleFactor=1.3f*(float)this.imgWidth/1080.0f;
            }
        } else
            amPaint.scaleFactor=1.3f*(float)this.imgWidth/1080.0f;

        //scale sizes by slot count
        amPaint.dotSize=amPaint.scaleValue(amPaint.dotSize, slotCount);
        amPaint.dotRadius=amPaint.scaleValue(amPaint.dotRadius, slotCount);
        amPaint.labelOffset=amPaint.scaleValue(amPaint.labelOffset, slotCount);
        amPaint.textSize=amPaint.scaleValue(amPaint.textSize, slotCount);
        amPaint.thinStroke=amPaint.scaleValue(amPaint.thinStroke, slotCount);
        amPaint.thickStroke=(int)((float)amPaint.thickStroke*amPaint.scaleFactor/1.3f);

        labelOffset = amPaint.labelOffset;
        stepWidth = amPaint.thickStroke*3;
        dimens=amPaint;

        // A quarter of the short side, so the dot ring spans half the width; a width of 1080 gives
        // 270.
        radius=(float)imgWidth/4.0f;
        // With 24 slots stepAngle is 15 and halfStep is 7.5.
        stepAngle =360.0f/ slotCount;
        halfStep=stepAngle/2.f;
        center.x=(float)imgWidth/2.0f;
        center.y=(float)imgHeight/2.0f;

    }


    //todo: convert using android api
    static public PointF polarPoint(float r, float angle, float cx, float cy) {
        double rad=Math.PI*angle/180.0; //angle in radians
        PointF pt=new PointF();
        pt.x = (float) (r * Math.cos(rad)) + cx;
        pt.y = (float) (r * Math.sin(rad)) + cy;
        return pt;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        currentCanvas =canvas;
        paint.setAntiAlias(true);

        float halfTextSize=dimens.textSize/2.0f; //delta dot-text
        // The inner ring sits two dot sizes, plus one pixel, inside the outer ring.
        float innerGap=dimens.dotSize*2.0f; //distance of the inner circle from the outer circle
        float innerRadius=radius -innerGap -1.0f; //inner circle radius
        paint.setStrokeWidth(1);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(dimens.textSize);

        //slot grid
        int i=0;
        // Starting at -89 degrees puts slot 1 at the top, and each step moves stepAngle clockwise.
        // With 24 slots the angles run -89, -74 up to 256, and i reaches 24, because -89 + 24 * 15
        // = 271 is past 270.
        for (float angle=-89.0f;angle<=270.0f; angle+=stepAngle ) {
            paint.setStyle( Paint.Style.STROKE );
            //outer first
            PointF pt = polarPoint(radius, angle, center.x, center.y);
            outerX[i] = pt.x;
            outerY[i] = pt.y;
            currentCanvas.drawCircle( outerX[i], outerY[i], dimens.dotSize, paint );
            if (config.layers>1 ) {
                //inner second
                pt = polarPoint(innerRadius, angle, center.x, center.y);
                innerX[i] = pt.x;
                innerY[i] = pt.y;
                currentCanvas.drawCircle(innerX[i], innerY[i], dimens.dotSize, paint);
                //tick half a slot before
                pt = polarPoint(innerRadius, angle-halfStep, center.x, center.y);
                // The tick lies on the inner radius half a slot counter-clockwise of the slot; cs,
                // cc and cg route outer ends through it on the way inward.
                tickX[i] = pt.x;
                tickY[i] = pt.y;
            }

            //slot number
            paint.setStyle( Paint.Style.FILL );
            pt = polarPoint( radius + labelOffset, angle, center.x, center.y );
            // drawText places text with its left end on the baseline, so shifting left and down by
            // half the text size moves the number toward the centre of the point.
            textX[i] = pt.x - halfTextSize; //minus due to dot size
            textY[i] = pt.y + halfTextSize;
            currentCanvas.drawText( String.valueOf( i + 1 ), textX[i], textY[i], paint );
            ++i;
        }

        //interpreteCaratteristiche
        ArrayList<String> in = (ArrayList<String>) this.config.instructions;
        // Without instruction lines only the grid is shown, no watermark is drawn, and "cin" is
        // recorded.
        if (in==null) {
            tmpstrerror="cin";
            return;
        }
        if (in.size() == 0) {
            tmpstrerror="cin";
            return;
        }
        String[] instr;;
        // Counts every line, blank ones included, so messages give the position in the instruction
        // list.
        int linea=-1; //zero based line index, used in error messages
        int fori,forj;
        float startd,endd,signore;
        //current start index (*i) and last end index (*f) for relative slot references
        int startIndex=0;
        int endIndex=0;
        Iterator<String> lineIterator = in.iterator();
        PointF pt;
        while (  lineIterator.hasNext() ) {
            ++linea;
            String line=lineIterator.next();
            // Blank lines are skipped, but linea still counts them.
            line=line.trim();
            if (line.isEmpty()) continue;
            //split improved:
            //- pass even unterminated empty tokens
            ArrayList<String> tokens=new ArrayList<String>();
            // Splits on every comma and keeps empty fields: "a,,b" gives a, an empty field and b.
            // After a trailing comma the loop ends once pos reaches the line length, so that last
            // empty field is added after the loop: "cs,1," gives cs, 1 and an empty field.
            int sliceEnd=0;
            int pos=0; //index last slice + 1
            while(pos<line.length()) {
                int sliceStart=pos;
                sliceEnd=line.indexOf(",", pos);
                if (sliceEnd<0) {
                    tokens.add(line.substring(sliceStart, line.length()));
                    break;
                }
                tokens.add(line.substring(sliceStart, sliceEnd));
                pos=sliceEnd+1;
            }
            String lastchar=line.substring(line.length()-1);
            if (lastchar.equals(",")) tokens.add("");
            instr=tokens.toArray(new String[0]);
            if (instr.length<=0) continue; //empty token, ignoring parsing
            // Only the keyword is lowercased; it is not trimmed, so a space before the first comma
            // sends the line to the default case.
            String contatokken=instr[0].toLowerCase();
            switch (contatokken) {
                case "aggiungigruppoembricato":
                case "age": {
                    // Fields: span in slots, coil count, side (below 2 starts at the outer dot,
                    // otherwise at the inner one), extra slots between coil starts, start slot,
                    // and colour as an int.
                    if (instr.length==7) {
                        // A start containing "*i" adds its number to startIndex, "*f" places it
                        // after endIndex, and a plain number is absolute; all are zero-based slot
                        // indexes. With startIndex 3 and endIndex 10, "2*i" gives 5, "*f" gives 10
                        // and "4" gives 4.
                        contatokken=instr[5].trim();
                        contatokken=contatokken.toLowerCase();
                        if (contatokken.contains("*i")) { //relative to the current start index
                            contatokken = contatokken.replace("*i", "");
                            contatokken = contatokken.replace("*I", "");
                            if (!contatokken.isEmpty())
                                startIndex += Integer.parseInt(contatokken);
                        } else if (contatokken.contains("*f")) { //relative to the last end index
                            contatokken = contatokken.replace("*f", "");
                            contatokken = contatokken.replace("*F", "");
                            if (!contatokken.isEmpty())
                                startIndex = Integer.parseInt(contatokken) + endIndex;
                            else
                                startIndex = endIndex;
                        } else
                            //is fixed!
                            startIndex = Integer.parseInt(contatokken);
                        int numerogruppo = Integer.parseInt(instr[1].trim());
                        int numerobatilame = Integer.parseInt(instr[2].trim());
                        int lato_numerobatilame = Integer.parseInt(instr[3].trim());
                        int distanzacava = Integer.parseInt(instr[4].trim());
                        int colore = Integer.parseInt(instr[6].trim());
                        //height of the bridge between the two ends of a coil
                        int bridgeHeight=(int)(radius +(int)(spacingTable[(config.groupCount/2)-1]/lato_numerobatilame*dimens.scaleFactor/1.3f));
                        // Lead ends lie 25 scaled pixels beyond the slot numbers.
                        float leadRadius = radius + (int)(25*dimens.scaleFactor/1.3f) + labelOffset;
                        int slots = (int) this.slotCount;
                        paint.setColor( colore );
                        paint.setStyle( Paint.Style.FILL );
                        paint.setStrokeWidth( dimens.thinStroke);
                        int inizio = startIndex;
                        endIndex = inizio;
                        // Each of numerobatilame coils spans numerogruppo slots, from inizio to
                        // inizio + numerogruppo - 1, and the next coil starts distanzacava + 1
                        // slots later. With start 1, span 8, two coils and distance 0, the coils
                        // are 1..8 and 2..9. endIndex ends at 9 for later "*f" references,
                        // while startIndex stays 1.
                        for ( int gruppo = 0; gruppo < numerobatilame; ++gruppo ) {
                            endIndex = inizio + numerogruppo - 1;
                            // Indexes wrap only once: with 24 slots 25 becomes 1, so values from 0
                            // to 2*slots-1 map onto the arrays.
                            int startdint = inizio - (inizio >= slots ? slots : 0);
                            int enddint = endIndex - (endIndex >= slots ? slots : 0);
                            PointF pt2;
                            // The start lead runs 3 degrees clockwise of its slot and the end lead
                            // 3 degrees counter-clockwise, so the two leads of a coil tilt toward
                            // each other. Inner starts read innerX, which is written only when
                            // there is more than one layer.
                            if (lato_numerobatilame < 2) {
                                //outer
                                pt=polarPoint( leadRadius, startdint * stepAngle +3 - 89.0f, center.x,center.y );
                                currentCanvas.drawLine( outerX[startdint], outerY[startdint], pt.x, pt.y, paint   );
                            } else {
                                //inner
                                pt=polarPoint( leadRadius, startdint * stepAngle +3 - 89.0f, center.x,center.y );
                                currentCanvas.drawLine( innerX[startdint], innerY[startdint], pt.x, pt.y, paint  );
                            }
                            pt2=polarPoint( leadRadius, enddint * stepAngle -3 - 89.0f, center.x,center.y );
                            currentCanvas.drawLine( outerX[enddint], outerY[enddint], pt2.x, pt2.y, paint  );
                            //bridge draw
                            drawArcByStylesheet(currentCanvas,
                                    (int)pt.x, (int)pt.y,
                                    (int)pt2.x, (int)pt2.y,
                                    bridgeHeight,
                                    dimens.thinStroke,colore);
                            // Filled dots are drawn after the lines so that they sit on top of the
                            // line ends.
                            if (lato_numerobatilame<2) {
                                currentCanvas.drawCircle( outerX[startdint], outerY[startdint],
                                        dimens.dotSize, paint);
                            } else {
                                currentCanvas.drawCircle( innerX[startdint], innerY[startdint],
                                        dimens.dotSize, paint);
                            }
                            currentCanvas.drawCircle( outerX[enddint], outerY[enddint],
                                    dimens.dotSize, paint  );
                            inizio += distanzacava + 1;
                        }
                    } else {
                        // A wrong field count only logs and records the message, and the loop goes
                        // on with the next line.
                        Log.e("interprete AM","syntax error in age linea "+linea);
                        tmpstrerror="syntax error in age linea "+linea;
                    }
                    }
                    break;

                case "cs":
                case "collegastella": {
                    // Fields: layer count, then layer and slot for each of three ends, then
                    // colour. A layer of 1 means outer and 2 means inner; slots are zero-based and
                    // wrap once.
                    if (instr.length==9) {
                        fori=Integer.parseInt(instr[1].trim());
                        forj=Integer.parseInt(instr[2].trim());
                        int fori1=Integer.parseInt(instr[3].trim());
                        int forj1=Integer.parseInt(instr[4].trim());
                        int for2idiomisnested=Integer.parseInt(instr[5].trim());
                        int for2jdiomisnested=Integer.parseInt(instr[6].trim());
                        int for3id=Integer.parseInt(instr[7].trim());
                        int colore=Integer.parseInt(instr[8].trim());
                        int slots=(int)slotCount;
                        fori1-=(fori1 >= slots ? slots : 0);
                        for2idiomisnested-=(for2idiomisnested >= slots ? slots : 0);
                        for3id-=(for3id >= slots ? slots : 0);
                        // startd and endd are reused here to hold the centre coordinates, so every
                        // end meets in the middle of the diagram.
                        startd=center.x;
                        endd=center.y;
                        // -1, the value the scheme gives for no colour of its own, selects
                        // defaultColor; any other value is an ARGB colour.
                        if (colore==-1) colore=defaultColor;
                        paint.setColor(colore);
                        paint.setStyle( Paint.Style.FILL_AND_STROKE );
                        paint.setStrokeWidth(dimens.thickStroke);
                        if (fori==1) {
                            //single layer: every end on the outer layer
                            forj=2;
                            forj1=2;
                            for2jdiomisnested=2;
                        }
                        // After the decrement, 0 means outer and 1 means inner.
                        forj--;
                        forj1--;
                        for2jdiomisnested--;
                        if (fori>1) {
                            // With more than one layer only the first end's layer chooses the
                            // route, and all three ends follow it; outer ends go to their tick
                            // first and then to the centre.
                            if (forj<1) {
                                //outer, through the tick
                                pt=polarPoint(0,fori1 * stepAngle - halfStep - 89.0f,startd,endd);
                                currentCanvas.drawLine( outerX[fori1], outerY[fori1], tickX[fori1], tickY[fori1], paint  );
                                currentCanvas.drawLine( tickX[fori1], tickY[fori1], pt.x, pt.y, paint  );
                                currentCanvas.drawLine( outerX[for2idiomisnested], outerY[for2idiomisnested], tickX[for2idiomisnested], tickY[for2idiomisnested], paint  );
                                currentCanvas.drawLine( tickX[for2idiomisnested], tickY[for2idiomisnested], pt.x, pt.y, paint  );
                                currentCanvas.drawLine( outerX[for3id], outerY[for3id], tickX[for3id], tickY[for3id], paint  );
                                currentCanvas.drawLine( tickX[for3id], tickY[for3id], pt.x, pt.y, paint  );
                            } else {
                                //inner
                                pt=polarPoint(0,fori1 * stepAngle - 89.0f,startd,endd);
                                currentCanvas.drawLine( innerX[fori1], innerY[fori1], pt.x, pt.y, paint  );
                                pt=polarPoint(0,for2idiomisnested * stepAngle - 89.0f,startd,endd);
                                currentCanvas.drawLine( innerX[for2idiomisnested], innerY[for2idiomisnested], pt.x, pt.y, paint  );
                                pt=polarPoint(0,for3id * stepAngle - 89.0f,startd,endd);
                                currentCanvas.drawLine( innerX[for3id], innerY[for3id], pt.x, pt.y, paint  );
                            }
                        } else {
                            // Reached for a layer count of 1 or less. For 1 the forced values are
                            // all 1 here, so drawing goes on; otherwise any end on layer 1 or
                            // below leaves the case before anything is drawn, the star dot
                            // included.
                            if (forj<=0 || forj1<=0 || for2jdiomisnested<=0) break; //no star point
                            //outer
                            pt=polarPoint(0,fori1 * stepAngle - 89.0f,startd,endd);
                            currentCanvas.drawLine( outerX[fori1], outerY[fori1], pt.x, pt.y, paint  );
                            pt=polarPoint(0,for2idiomisnested * stepAngle - 89.0f,startd,endd);
                            currentCanvas.drawLine( outerX[for2idiomisnested], outerY[for2idiomisnested], pt.x, pt.y, paint  );
                            pt=polarPoint(0,for3id * stepAngle - 89.0f,startd,endd);
                            currentCanvas.drawLine( outerX[for3id], outerY[for3id], pt.x, pt.y, paint  );
                        }
                        // pt is the centre in every branch, so the star dot is drawn there.
                        currentCanvas.drawCircle(pt.x,pt.y, dimens.dotRadius, paint  );
                    } else {
                        Log.e("interprete AM","syntax error in cs linea "+linea);
                        tmpstrerror="syntax error in cs linea "+linea;
                    }
                }
                break;

                case "cc":
                case "collegacapicorda": {
                    if (instr.length==6) {
                        contatokken=instr[4].trim();
                        contatokken=contatokken.toLowerCase();
                        int indice;
                        // This uses the same syntax as age, but the result only sets indice;
                        // startIndex and endIndex are left as they are.
                        if (contatokken.contains("*i")) { //relative to the current start index
                            contatokken = contatokken.replace("*i", "");
                            contatokken = contatokken.replace("*I", "");
                            if (!contatokken.isEmpty())
                                indice = Integer.parseInt(contatokken) + startIndex;
                            else
                                indice = startIndex;
                        } else if (contatokken.contains("*f")) { //relative to the last end index
                            contatokken = contatokken.replace("*f", "");
                            contatokken = contatokken.replace("*F", "");
                            if (!contatokken.isEmpty())
                                indice = Integer.parseInt(contatokken) + endIndex;
                            else
                                indice = endIndex;
                        } else
                            //is fixed!
                            indice = Integer.parseInt(contatokken);
                        String label=instr[1];
                        fori=Integer.parseInt(instr[2].trim());
                        forj=Integer.parseInt(instr[3].trim());
                        int colore=Integer.parseInt(instr[5].trim());
                        int fori2=(indice>=slotCount ? indice-(int)slotCount : indice);
                        paint.setColor( colore);
                        paint.setStyle( Paint.Style.FILL);
                        paint.setStrokeWidth( dimens.thickStroke );
                        if (fori==1) forj=2;
                        forj--;
                        // With radius 270, dotSize 14, two layers and stepWidth 15, this gives 270
                        // - 20 - 180 = 70, so the lead ends well inside the dot ring.
                        startd=radius -(dimens.dotSize *fori-8.0f) -stepWidth*12.0f;
                        if (fori>1) {
                            if (forj<1) {
                                //outer, through the tick
                                pt=polarPoint( startd,fori2 * stepAngle - halfStep - 89.0f, center.x,center.y );
                                currentCanvas.drawLine( outerX[fori2], outerY[fori2], tickX[fori2], tickY[fori2], paint  );
                                currentCanvas.drawLine( tickX[fori2], tickY[fori2], pt.x, pt.y, paint  );
                            } else {
                                //inner
                                pt=polarPoint( startd,fori2 * stepAngle - 89.0f, center.x,center.y );
                                currentCanvas.drawLine( innerX[fori2], innerY[fori2], pt.x, pt.y, paint  );
                            }
                            currentCanvas.drawCircle( pt.x, pt.y, dimens.dotRadius, paint );
                        } else {
                            // For a layer count of 1, forj is always 1 here. For a count below 1
                            // and an end layer of 1 or less, no lead is drawn, but the label still
                            // is.
                            if (forj>0) {
                                pt=polarPoint(startd, fori2 * stepAngle - 89.0f, center.x, center.y);
                                currentCanvas.drawLine( outerX[fori2], outerY[fori2], pt.x, pt.y, paint  );
                                currentCanvas.drawCircle( pt.x, pt.y, dimens.dotRadius, paint  );
                            }
                        }
                        // testo stays zero-based like indice and wraps only when it is above
                        // slotCount, so a value equal to slotCount is kept here and wrapped in the
                        // angle below.
                        int testo=indice;
                        if (testo>slotCount) testo-=slotCount;
                        //label position by quadrant
                        float offx=0.0f;
                        float spesl=dimens.textSize;
                        // The label starts one text size inside the lead end.
                        startd-=spesl;
                        float faultline=this.slotCount/4.0f;
                        if (testo>faultline && testo<this.slotCount/2.0f) {
                            offx=-1.2f*stepAngle;
                        } else if (testo>=this.slotCount/2.0f && testo<faultline*3.0f) {
                            startd+=spesl*0.5f;
                            offx=-1.0f*stepAngle;
                        } else if (testo>=faultline*3.0f && testo<=this.slotCount) {
                            offx=0.4f*stepAngle;
                        } else {
                            startd-=spesl*0.5f;
                        }
                        // An end on the inner layer, where forj is 1, moves the label half a step
                        // counter-clockwise.
                        pt=polarPoint(startd, (testo>=slotCount ? testo-slotCount : testo) * stepAngle - offx - (forj>0 ? halfStep : 0.0f) - 89.0f, center.x, center.y);
                        paint.setStrokeWidth( 3.0f);
                        paint.setColor( Color.DKGRAY);
                        paint.setTextSize( dimens.textSize );
                        currentCanvas.drawText( label, pt.x, pt.y, paint  );
                    } else {
                        Log.e("interprete AM","syntax error in cc linea "+linea);
                        tmpstrerror="syntax error in cc linea "+linea;
                    }
                }
                break;

                case "cg":
                case "collegagiunta":
                    // Fields: layer count, layer of the first end, its slot, layer of the second
                    // end, its slot, ring number, and colour. A layer field may add 128 (bit 0x80)
                    // to ask for a dot at that end; 130 means inner with a dot.
                    if (instr.length == 8) {
                        int startdint, enddint;
                        contatokken = instr[3].trim().toLowerCase();
                        if (contatokken.contains("*i")) { //relative to the current start index
                            contatokken = contatokken.replace("*i", "");
                            contatokken = contatokken.replace("*I", "");
                            if (!contatokken.isEmpty())
                                startdint = Integer.parseInt(contatokken) + startIndex;
                            else startdint = startIndex;
                        } else if (contatokken.contains("*f")) { //relative to the last end index
                            contatokken = contatokken.replace("*f", "");
                            contatokken = contatokken.replace("*F", "");
                            if (!contatokken.isEmpty())
                                startdint = Integer.parseInt(contatokken) + endIndex;
                            else startdint = endIndex;
                        } else
                            //is fixed!
                            startdint = Integer.parseInt(contatokken);

                        contatokken = instr[5].trim().toLowerCase();
                        if (contatokken.contains("*i")) { //relative to the current start index
                            contatokken = contatokken.replace("*i", "");
                            contatokken = contatokken.replace("*I", "");
                            if (!contatokken.isEmpty())
                                enddint = Integer.parseInt(contatokken) + startIndex;
                            else enddint = startIndex;
                        } else if (contatokken.contains("*f")) { //relative to the last end index
                            contatokken = contatokken.replace("*f", "");
                            contatokken = contatokken.replace("*F", "");
                            if (!contatokken.isEmpty())
                                enddint = Integer.parseInt(contatokken) + endIndex;
                            else enddint = endIndex;
                        } else
                            //is fixed!
                            enddint = Integer.parseInt(contatokken);
                        fori = Integer.parseInt(instr[1].trim());
                        int fori1 = Integer.parseInt(instr[2].trim());
                        int forj1 = Integer.parseInt(instr[4].trim());
                        int lato_inn = Integer.parseInt(instr[6].trim());
                        int colore = Integer.parseInt(instr[7].trim());
                        int slots = (int) slotCount;
                        paint.setColor(colore);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeWidth(dimens.thickStroke);
                        PointF ptstart = new PointF();
                        PointF ptend;
                        if (fori == 1) {
                            //single layer: keep the tip flag, every end on the outer layer
                            fori1 = fori1 & 0x80 | 2;
                            forj1 = forj1 & 0x80 | 2;
                        }
                        boolean istip1 = (fori1 & 0x80) == 0x80;
                        boolean istip2 = (forj1 & 0x80) == 0x80;
                        // The low seven bits minus one give 0 for outer and 1 for inner.
                        fori1 = (fori1 & 0x7F) - 1;
                        forj1 = (forj1 & 0x7F) - 1; //one based to zero based
                        // When both ends are on the same slot nothing is drawn.
                        if (startdint != enddint) {
                            // Swaps the ends so that startdint is the lower index, moving each
                            // layer along with its slot through a string round trip. The tip flags
                            // are swapped only in the other branch, and istip2 is drawn at ptstart
                            // and istip1 at ptend, so in both branches each flag ends up at its
                            // own end.
                            if (enddint < startdint) {
                                //draw from the lower index
                                contatokken = String.valueOf(startdint);
                                startdint = enddint;
                                enddint = Integer.parseInt(contatokken);
                                contatokken = String.valueOf(fori1);
                                fori1 = forj1;
                                forj1 = Integer.parseInt(contatokken);
                            } else {
                                boolean tmpbol = istip1;
                                istip1 = istip2;
                                istip2 = tmpbol;
                            }
                            //radius of the connection
                            float rientro = (fori + 2.0f) * dimens.dotSize;
                            signore = radius - rientro - stepWidth * lato_inn;
                            int startslot = startdint - (startdint >= slots ? slots : 0);
                            int endslot = enddint - (enddint >= slots ? slots : 0);
                            if (fori > 1) {
                                if (fori1 == 0) {
                                    //outer, through the tick
                                    ptstart = polarPoint(signore, startslot * stepAngle - halfStep - 89.0f, center.x, center.y);
                                    currentCanvas.drawLine(outerX[startslot], outerY[startslot], tickX[startslot], tickY[startslot], paint);
                                    currentCanvas.drawLine(tickX[startslot], tickY[startslot], ptstart.x, ptstart.y, paint);
                                } else {
                                    //inner
                                    ptstart = polarPoint(signore, startslot * stepAngle - 89.0f, center.x, center.y);
                                    currentCanvas.drawLine(innerX[startslot], innerY[startslot], ptstart.x, ptstart.y, paint);
                                }
                                if (forj1 == 0) {
                                    //outer, through the tick
                                    ptend = polarPoint(signore, endslot * stepAngle - halfStep - 89.0f, center.x, center.y);
                                    currentCanvas.drawLine(outerX[endslot], outerY[endslot], tickX[endslot], tickY[endslot], paint);
                                    currentCanvas.drawLine(tickX[endslot], tickY[endslot], ptend.x, ptend.y, paint);
                                } else {
                                    //inner
                                    ptend = polarPoint(signore, endslot * stepAngle - 89.0f, center.x, center.y);
                                    currentCanvas.drawLine(innerX[endslot], innerY[endslot], ptend.x, ptend.y, paint);
                                }
                            } else {
                                //outer
                                if (fori1 > 0) {
                                    ptstart = polarPoint(signore, startslot * stepAngle - 89.0f, center.x, center.y);
                                    currentCanvas.drawLine(outerX[startslot], outerY[startslot], ptstart.x, ptstart.y, paint);
                                }
                                if (forj1 <= 0) {
                                    ptend = ptstart;
                                } else {
                                    ptend = polarPoint(signore, endslot * stepAngle - 89.0f, center.x, center.y);
                                    currentCanvas.drawLine(outerX[endslot], outerY[endslot], ptend.x, ptend.y, paint);
                                }
                            }
                            if (istip2)
                                currentCanvas.drawCircle(ptstart.x, ptstart.y, dimens.dotRadius, paint);
                            if (istip1)
                                currentCanvas.drawCircle(ptend.x, ptend.y, dimens.dotRadius, paint);
                            // Stroke style makes drawArc draw only the curve, not a filled
                            // segment.
                            paint.setStyle(Paint.Style.STROKE);

                            final RectF oval = new RectF();
                            float offx = (fori1 == 0 ? halfStep : 0.0f);
                            float offx2 = (forj1 == 0 ? halfStep : 0.0f);
                            float rientrolato = stepWidth * lato_inn;
                            // A square inset by rientro plus the ring offset on every side, so the
                            // arc has radius signore and passes through ptstart and ptend.
                            oval.set(center.x - radius + rientro + rientrolato, center.y - radius + rientro + rientrolato, center.x + radius - rientro - rientrolato, center.y + radius - rientro - rientrolato);
                            float dffz;
                            float dachestart;
                            // Angles use the unwrapped indexes, which drawArc accepts past 360. An
                            // outer end sits at its tick half a step earlier, and offx and offx2
                            // correct for that. With 24 slots and inner ends on slots 2 and 6, the
                            // arc starts at 30 - 89 = -59 and sweeps 60.
                            dachestart=startdint * stepAngle;
                            dffz = (enddint*stepAngle)-dachestart-offx2+offx;
                            float dffz2=Math.abs(dffz);
                            // Sweeps over 180 degrees are replaced by the shorter
                            // counter-clockwise way. With 24 slots and inner ends on slots 1 and
                            // 20, the direct sweep is 285, so it becomes -(|19 - 24| * 15) = -75:
                            // from -74 back to -149, which is slot 20 at 211 degrees.
                            if (dffz2<=180.0f) {
                                //just arc
                                currentCanvas.drawArc( oval, dachestart - 89.0f - offx,
                                        dffz,
                                        false, paint  );
                            } else {
                                //the other way round
                                currentCanvas.drawArc( oval, dachestart - 89.0f - offx,
                                        -(Math.abs( Math.abs( startdint-enddint ) - slotCount ) * stepAngle)-offx2+offx,
                                        false, paint  );
                            }
                        }
                    } else {
                        Log.e("interprete AM","syntax error in cg linea "+linea);
                        tmpstrerror="syntax error in cg linea "+linea;
                    }
                break;

                default:
                    //unrecognized instruction: ignored
                    break;
            }

        }
        // The watermark is drawn last, stretched from the full bitmap over the whole canvas with
        // the shared paint, so the alpha left by the last instruction applies to it. A drawable
        // that is not a BitmapDrawable is skipped.
        Resources res=getResources();
        Drawable current=ResourcesCompat.getDrawable( res , R.drawable.watermark, null ).getCurrent();
        if (current instanceof BitmapDrawable) {
            Bitmap bitmap=((BitmapDrawable) current).getBitmap();
            currentCanvas.drawBitmap( bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0.0f, 0.0f, currentCanvas.getWidth(), currentCanvas.getHeight()), paint );
        }
    }


    //bridge between the two ends of a coil: a curve bent aside of the chord by height
    private void drawArcByStylesheet(Canvas canvas, int startH, int startV, int endH, int endV, int height, int strokeSize, int color) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(strokeSize);
        p.setColor(color);

        Path path = new Path();
        // The integer division truncates half the difference toward zero, so an odd difference
        // leaves the midpoint half a pixel toward the start.
        int middleH=(endH-startH)/2+startH;
        int middleV=(endV-startV)/2+startV;
        //control point perpendicular to the chord, at height from its middle
        double angle=Math.toRadians(Math.atan2((float) (middleV - startV), (float) (middleH - startH)) * (180.0 / Math.PI) - 90.0);
        float controlH=(float) (Math.cos(angle) * height + middleH);
        float controlV=(float) (Math.sin(angle) * height + middleV);
        path.moveTo((float) startH, (float) startV);
        // The first control point equals the start, so the curve leaves the start heading toward
        // the control point and bends into the end.
        path.cubicTo((float) startH, (float) startV, controlH, controlV, (float) endH, (float) endV);
        canvas.drawPath(path, p);

    }

}
