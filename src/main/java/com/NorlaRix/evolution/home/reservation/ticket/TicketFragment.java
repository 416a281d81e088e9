/*
 * Shows one event ticket: the event name, the ticket ID, and a QR code that encodes that ID. The
 * event arrives as a serialized fragment argument and is read back in onCreate. Once the view
 * exists, findViews fills the two text views and then hands the image view to settingQRCode.
 * settingQRCode sizes a square from the shorter screen side, and textToImage turns the ID into a
 * black-and-white bitmap through ZXing.
 */
package com.NorlaRix.evolution.home.reservation.ticket;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.NorlaRix.R;
import com.NorlaRix.evolution.BaseFragment;
import com.NorlaRix.evolution.api.API;
import com.NorlaRix.evolution.model.Print;
import com.NorlaRix.evolution.model.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 電子票
 */
public class TicketFragment extends BaseFragment {

    /**
     * Used as the log tag when QR encoding fails.
     */
    private static final String TAG = "TicketFragment";
    private static final String MY_EVENT = "MY_EVENT";
    /**
     * Screen size is read once, when the fragment is constructed, so a later rotation does not
     * change the QR size.
     */
    private final int screenWidth = Utils.getScreenWidth();
    private final int screenHeight = Utils.getScreenHeight();

    private API.GetEventList.MyEvent myEvent;

    /**
     * Passing the event through the arguments Bundle lets the framework restore it when it
     * recreates the fragment, which a constructor field would not survive.
     */
    public static TicketFragment newInstance(API.GetEventList.MyEvent myEvent) {
        TicketFragment fragment = new TicketFragment();
        Bundle args = new Bundle();
        args.putSerializable(MY_EVENT, myEvent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            myEvent = (API.GetEventList.MyEvent) getArguments().getSerializable(MY_EVENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
    }

    /**
     * The text views are filled only when an event was supplied. The QR step runs anyway and makes
     * its own null check.
     */
    private void findViews() {
        final View view = getView();
        if (view != null) {
            final TextView tvTitle = view.findViewById(R.id.tv_title);
            final TextView tvId = view.findViewById(R.id.tv_id);
            final ImageView ivQRCode = view.findViewById(R.id.iv_qrcode);
            if (myEvent != null) {
                tvTitle.setText(myEvent.getEventName());
                tvId.setText(myEvent.getTicketID());
            }
            settingQRCode(ivQRCode);
        }
    }

    private void settingQRCode(ImageView ivQRCode) {
        // Without an event there is no ticket ID, and the image keeps its layout default.
        if (myEvent == null) return;
        // The square side is a fraction of the shorter screen side. On a 1080x1920 phone that is
        // 1080 * 0.9 = 972 px; on a 1600x2560 tablet it is 1600 * 0.5 = 800 px.
        final double size;
        if (Utils.isTabletDevice()) { // for Tablet
            size = (screenHeight > screenWidth ? screenWidth : screenHeight) * 0.5;
        } else { // for phone
            size = (screenHeight > screenWidth ? screenWidth : screenHeight) * 0.9;
        }
        try {
            Bitmap bitmap = textToImage(myEvent.getTicketID(), (int) size, (int) size);
            ivQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            Print.e(TAG, e.toString());
        }
    }

    /**
     * ZXing rejects content it cannot encode, such as an empty ticket ID, with
     * IllegalArgumentException. That case is logged and null is returned, so the ImageView is
     * given no bitmap.
     */
    private Bitmap textToImage(String text, int width, int height) throws WriterException, NullPointerException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, null);
        } catch (IllegalArgumentException e) {
            Print.e(TAG, e.toString());
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        // The pixels are laid out row by row, so module (x, y) sits at index y * width + x. Set
        // modules become black and the rest white.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_4444 is enough for a two-colour image and uses half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, width, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}
