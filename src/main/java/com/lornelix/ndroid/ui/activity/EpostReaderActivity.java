/*
 * Opens one e-post as a locally stored PDF. The item arrives as JSON in the "data" intent extra.
 * onViewReady hides the PDFView, deserialises the item with Gson, and hands it to fillDataToView.
 * That method builds the file path from the app files directory, the user id, the item id and its
 * updated date, then turns the path into a content Uri through FileProvider, configures the
 * PDFView and shows it. The listener fields share state: loadComplete stores the page count in
 * totalPage, and onPageChanged stores the current page and rewrites the toolbar title and "n of
 * total" subtitle. If there is no user key or no file is found, the viewer stays hidden.
 */
package com.lornelix.ndroid.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.gson.Gson;
import com.shockwave.pdfium.PdfDocument;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.config.PathConfig;
import com.lornelix.ndroid.model.epost.EpostItem;
import com.lornelix.ndroid.ui.core.BaseActivity;
import com.lornelix.ndroid.util.Shortcut;

import java.io.File;
import java.util.List;

public class EpostReaderActivity extends BaseActivity {
  public static String TAG = "EpostReaderActivity";
  @BindView(R.id.pdfView) PDFView pdfView;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  private String pathEPost;
  private EpostItem epostItem;
  /**
   * Zero-based index of the current page, also used as the start page when the reader is set up.
   */
  private int pageNumber = 0;
  /**
   * Stays 0 until loadComplete reads the page count from the loaded document.
   */
  private int totalPage = 0;
  private OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
    @Override
    public void loadComplete(int nbPages) {
      pdfView.getDocumentMeta();
      // Logs the document's table of contents, starting with a one-dash prefix for the top level.
      printBookmarksTree(pdfView.getTableOfContents(), "-");
      totalPage = pdfView.getPageCount();
    }
  };
  private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
    @Override public void onPageChanged(int page, int pageCount) {
      pageNumber = page;
      // PDFView pages are zero-based, so index 2 of a 10-page file shows as "3 of 10".
      updateTitle(epostItem, page+1);
    }
  };
  private OnPageErrorListener onPageError = new OnPageErrorListener() {
    @Override public void onPageError(int page, Throwable t) {
      Log.e(TAG, "Cannot load page " + page);
    }
  };

  @Override protected int setThemeStyle() {
    return getUserPreferences().getUserTheme();
  }

  @Override protected int setLayoutResource() {
    return R.layout.activity_epost_reader;
  }

  @Override protected Toolbar setToolbar() {
    return mToolbar;
  }

  @Override protected boolean isToolbarHasBack() {
    return true;
  }

  @Override protected String setToolbarTitle() {
    return getResources().getString(R.string.e_post);
  }

  @Override protected int setToolbarColor() {
    return Shortcut.getAttributeColor(this, R.attr.backgroundColor);
  }

  @Override protected int setIconColor() {
    return Shortcut.getAttributeColor(this, R.attr.iconBackWhite);
  }

  @Override protected int setTitleColor() {
    // The night theme uses a fixed colour resource; every other theme takes the colour from the
    // toolbarTitle attribute.
    if (getUserPreferences().getUserTheme() == R.style.AppThemeNight_NoActionBar) {
      return ContextCompat.getColor(this, R.color.textColorPrimaryNight);
    } else {
      return Shortcut.getAttributeColor(this, R.attr.toolbarTitle);
    }
  }

  @Override public void setSubTitleColor(int color) {
    // The colour passed in is replaced by the theme's toolbarSubTitle attribute colour.
    super.setSubTitleColor(Shortcut.getAttributeColor(this, R.attr.toolbarSubTitle));
  }

  @Override protected void onViewReady(Bundle savedInstanceState) {
    firebaseLogCurrentScreen("E-Post Reader View", this);

    // An empty toolbar title is replaced with the "back" string.
    if (getSupportActionBar().getTitle().toString().isEmpty()) {
      getSupportActionBar().setTitle(getResources().getString(R.string.back));
    }

    // Kept hidden until fillDataToView finds the file and loads it.
    pdfView.setVisibility(View.GONE);

    if (getIntent().getStringExtra("data") != null){
      // The extra carries the EpostItem serialised as JSON; Gson rebuilds it here.
      epostItem = new Gson().fromJson(getIntent().getStringExtra("data"),
          EpostItem.class);
      if (epostItem != null){
        fillDataToView(epostItem);
      }
    }
  }


  @Override protected void onResume() {
    super.onResume();
    // The back icon is redrawn with the iconBack attribute colour on every resume.
    toolbarBackDrawable(Shortcut.getAttributeColor(this, R.attr.iconBack));
  }

  private void fillDataToView(EpostItem epostItem){
    // Nothing is opened without a user key, because the path depends on the user's own directory.
    if (getUserPreferences().getUserKey() != null){
      // The full path is the user's e-post directory joined with a name built from the item id and
      // updated date; only a non-null result continues.
      File ePostFile = Shortcut.getFile(getActivity(), PathConfig
          .generateInternalEpostFilePath(getApplicationContext().getFilesDir().getPath(), getUserPreferences()
              .getUserId())+File.separator+PathConfig.generateEpostName(epostItem.getId(),
          epostItem.getUpdatedDate()));
      if (ePostFile != null){
        pathEPost = ePostFile.getAbsolutePath();
        Log.d(TAG, pathEPost);

        // Rebuilds the same path as a plain File so FileProvider can map it to a content Uri.
        File file = new File(PathConfig
            .generateInternalEpostFilePath(getApplicationContext().getFilesDir().getPath(), getUserPreferences()
                .getUserId())+File.separator+PathConfig.generateEpostName(epostItem.getId(),
            epostItem.getUpdatedDate()));

        Log.d(TAG, file.getAbsolutePath());

        // FileProvider throws IllegalArgumentException if this authority is not registered or the
        // file lies outside its configured paths.
        Uri fileUri = FileProvider.getUriForFile(getActivity(), "com.lornelix.ndroid.provider", file);

        Log.d(TAG, fileUri.getPath());
        setupEPostReader(fileUri);
        pdfView.setVisibility(View.VISIBLE);
      }
    }
  }

  private void updateTitle(EpostItem epostItem, int page){
    // The toolbar title comes from getTitleV2, and the subtitle shows the one-based page against
    // totalPage.
    String title = epostItem.getTitleV2();
    mToolbar.setTitle(title);
    String subAutor = page+" of "+totalPage;
    mToolbar.setSubtitle(subAutor);
  }

  private void setupEPostReader(Uri uri) {
    // Opens at the stored page, which is 0 the first time.
    int defaultPage = pageNumber;
    // This false value is what goes to enableAnnotationRendering, so PDF annotations are not
    // drawn.
    boolean showDivider = false;
    boolean antialias = true;
    pdfView.useBestQuality(true);
    pdfView.fromUri(uri)
        .defaultPage(defaultPage)
        .onPageChange(onPageChangeListener)
        .enableAnnotationRendering(showDivider)
        .enableAntialiasing(antialias)
        .onLoad(onLoadCompleteListener)
        .scrollHandle(new DefaultScrollHandle(this))
        .autoSpacing(true)
        .swipeHorizontal(true)
        .pageFitPolicy(FitPolicy.BOTH)
        .enableDoubletap(true)
        .pageFling(true)
        .spacing(10)
        .onPageError(onPageError)
        .fitEachPage(true)
        .pageSnap(true)
        .load();
    // Zoom is limited to between 1x and 7x, with 4.5x as the middle level.
    pdfView.setMinZoom(1);
    pdfView.setMidZoom(4.5f);
    pdfView.setMaxZoom(7);
  }


  /**
   * Logs each bookmark with its title and page index, adding one dash per nesting level, so
   * children print "--" and grandchildren "---"; an empty list logs nothing.
   */
  public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
    for (PdfDocument.Bookmark b : tree) {
      Log.d(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));
      if (b.hasChildren()) {
        printBookmarksTree(b.getChildren(), sep + "-");
      }
    }
  }
}
