/*
 * Renders a WindingDiagramView into a bitmap imageWidth pixels wide and getImgHeight tall, then
 * writes it as PNG to outputFile. The outcome is kept in errorMessage: empty on success, otherwise
 * the view's own error text, "re736", "fnf" or "sbe". The three early returns end without posting;
 * otherwise a MainThreadTask with code 14 and this task is posted to the handler, so errorMessage
 * can be read there.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.valdavex.motoriasincronitoolsdemo.app.Main2CreaSchemaAsyActivity;

public final class ViewBitmapSaveTask implements Runnable
{

    public final Main2CreaSchemaAsyActivity activity;

    public final WindingDiagramView view;
        public final File outputFile;
        public final int imageWidth;

    public String errorMessage;
        public final Handler handler;

        public ViewBitmapSaveTask(Main2CreaSchemaAsyActivity activity, int imageWidth, WindingDiagramView view, File outputFile, Handler handler) {
            this.activity = activity;
            this.view = view;
            this.outputFile = outputFile;
            this.handler = handler;
            this.imageWidth = imageWidth;
            this.errorMessage = "";

        }

        public void run()
        {

            Bitmap bitmap;
            FileOutputStream fos;

            // Cleared at the start, so running the same instance again does not keep an older
            // error.
            errorMessage = "";

            // An error the view already holds stops the task before anything is drawn.
            if (!view.tmpstrerror.isEmpty()) {

                Log.e("PaintTask error", view.tmpstrerror);

                errorMessage = view.tmpstrerror;

                return;

            }

            try {

                // ARGB_8888 uses four bytes per pixel, so 1000 by 800 pixels needs about 3.2 MB.
                bitmap = Bitmap.createBitmap(imageWidth, view.getImgHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                // The background is painted first so transparent parts of the diagram are not left
                // see-through; without one, the canvas is filled white.
                Drawable backgroundDrawable = view.getBackground();

                if (backgroundDrawable != null) {

                    backgroundDrawable.draw(canvas);

                } else {

                    canvas.drawColor(Color.WHITE);

                }

                view.draw(canvas);

            } catch (Exception exception) {

                Log.e("error", "error in rendering getBitmapFromView 736");
                errorMessage = "re736";

                return;

            }

            try {

                fos = new FileOutputStream(outputFile);

            } catch (FileNotFoundException fileNotFoundException) {

                Log.e("M2CSAA error;", "File not found");
                errorMessage = "fnf";

                return;
            }
            try {

                // PNG is lossless, so the quality value 50 is ignored; a false return still
                // records "sbe", and flush runs anyway.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos))
                    errorMessage = "sbe";
                fos.flush();

            } catch (IOException ioException) {

                Log.e("M2CSAA error;", "Save bitmap error");
                errorMessage = "sbe";

            } finally {

                // The stream is closed on every path; a failed close is a failed save too.
                try {
                    fos.close();
                } catch (IOException ioException) {
                    errorMessage = "sbe";
                }

            }

            // notifica l'esito sul thread del handler
            handler.post(new ui.MainThreadTask(14, this));

        }

    }
