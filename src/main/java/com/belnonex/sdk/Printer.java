package com.belnonex.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

public class Printer {
    private static final String TAG = "Printer";

    /** Message types */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    /** Key names */
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    /** Member fields */
    private BluetoothAdapter mBluetoothAdapter = null;
    private SPP spp;
    private BluetoothDevice device = null;
    private Context mContext;
    private Handler mContextHandler;
    
    /** Constants that indicate the current connection state */
    public static final int STATE_NONE = 0; // we're doing nothing
    public static final int STATE_LISTEN = 1; // now listening for incoming
                                              // connections
    public static final int STATE_CONNECTING = 2; // now initiating an
                                                  // outgoing connection
    public static final int STATE_CONNECTED = 3; // now connected to a remote
                                                 // device

    private static final int ER_NOCHATSERVICE = -1;
    protected static final int ER_COMWRITEFAIL = -2;
    private static final int ER_COMMRANGE = -3;
    private static final int ER_INTERRUPT = -4;
    
    public int openDevice(final String address) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        device = mBluetoothAdapter != null ? mBluetoothAdapter.getRemoteDevice(address) : null;
        if (mBluetoothAdapter == null || device == null){
            return ER_NOCHATSERVICE;
        }
        return spp.SPPOpen(mBluetoothAdapter, device);
    }      
    
    public boolean closeDevice() {
        return spp.SPPClose();

    }

    /*
     * send the command to printer.
     */
    public boolean sendCommand(byte[] buffer) {
        return spp.SPPWrite(buffer);
    }

    /**
     * Receive  data of packetIn from printer, break when timeout.
     * @param packetIn
     * @param size
     * @param timew ms
     * @return
     */
    public boolean readCommand(byte[] packetIn, int size, int timew) {
        return spp.readstate(packetIn, 0, size, timew);
    }
    
    /**
     * clear the receive buffer.
     */
    public void clear() {
        spp.SPPFlush();
    }

    /*
     * send string to printer without clear the current settings.
     */
    public boolean printContent(String text) {
        try {
            return sendCommand(text.getBytes(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    // ///////////////////////////////////////////
    // NFCP Command
    // //////////////////////////////////////////

    public boolean NFCP_printerBeep() {
        return sendCommand(new byte[] {});
    }

    /**
     * reset the printer
     * @return
     */
    public boolean NFCP_printerReset() {
        return sendCommand(new byte[] {});
    }

    /*
     * send wake bytes to the printer, then wait 100ms
     */
    public boolean NFCP_printerWake() {
        byte[] cmd = new byte[6];
        try {
            sendCommand(cmd);
            Thread.sleep(100);
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    /**
     * print the content of string.
     * @param STRING: string to be printed
     * @return
     * @throws UnsupportedEncodingException
     */
    public boolean NFCP_printStr(String STRING) throws UnsupportedEncodingException {
        return printContent(STRING);
    }

    /**
     * print the content of string with '\r\n'
     * @param STRING: string to be printed
     * @return
     * @throws UnsupportedEncodingException
     */
    public boolean NFCP_printStrLine(String STRING) throws UnsupportedEncodingException {
        return printContent(STRING + "\r\n");
    }

    /**
     * print and line feed
     * @return
     */
    public boolean NFCP_printLF() {
        return sendCommand(new byte[] {});
    }

    public boolean NFCP_printCR() {
        return sendCommand(new byte[] {});
    }

    /**
     * default font double width and double height
     * @param ONOFF
     * @return
     */
    public boolean NFCP_setFontDouble(int ONOFF) {
        byte[] cmd = new byte[] {0x1B, 0x47, (byte) ONOFF};
        if (ONOFF != 1 && ONOFF != 0) {
            cmd[2] = 0;
        }
        return sendCommand(cmd);
    }

    /**
     * default font bold
     * @param ONOFF:1/0
     * @return
     */
    public boolean NFCP_setFontBold(int ONOFF) {
        byte[] cmd = new byte[] {0x1B, 0x45, (byte) ONOFF};
        if (ONOFF != 1 && ONOFF != 0) {
            cmd[2] = 0;
        }
        return sendCommand(cmd);
    }

    /**
     * underline mode
     * @param ONOFF: 2/1/0,HEX
     * @return
     */
    public boolean NFCP_setUnderLine(int ONOFF) {
        if (ONOFF > 2 || ONOFF < 0) {
            return false;
        }

        byte[] cmd = new byte[] {0x1B, 0x2D, (byte) ONOFF};
        return sendCommand(cmd);
    }

    /**
     * jump to the next black label.
     * @return
     */
    public boolean NFCP_feedToBlack() {
        return sendCommand(new byte[] {});
    }

    /**
     * feed x lines
     * @param UNIT: lines,HEX
     * @return
     */
    public boolean NFCP_feed(int UNIT) {
        byte[] cmd = new byte[] {0x1B, 0x4A, (byte) UNIT};
        return sendCommand(cmd);
    }

    /**
     * set line spacing
     * @param UNIT
     * @return
     */
    public boolean NFCP_setLineSpace(int UNIT) {
        byte[] cmd = new byte[] {0x1B, 0x33, (byte) UNIT};
        return sendCommand(cmd);
    }

    /**
     * set absolute position to the specified dot from the first pixel of one 
     * line.
     * @param DOT
     * @return
     */
    public boolean NFCP_setAbsPosition(int DOT) {
        byte[] cmd = new byte[] {0x1B, 0x24, (byte) (DOT % 256), (byte) (DOT / 256)};
        return sendCommand(cmd);
    }

    /**
     * set relative position
     * @param DOT
     * @return
     */
    public boolean NFCP_setRelPosition(int DOT) {
        byte[] cmd = new byte[] {0x1B, 0x5C, (byte) (DOT % 256), (byte) (DOT / 256)};
        return sendCommand(cmd);
    }

    /**
     * default snap mode
     * @param MODE: 2/1/0
     * @return
     */
    public boolean NFCP_setSnapMode(int MODE) {
        if (MODE > 2 || MODE < 0) {
            return false;
        }
        byte[] cmd = new byte[] {0x1B, 0x61, (byte) MODE};
        return sendCommand(cmd);
    }

    /**
     * rotate 0/180 degree
     * @param DEGREE: 1/0
     * @return
     */
    public boolean NFCP_setRotation(int DEGREE) {
        return sendCommand(new byte[] {});
    }

    /**
     * set left margin
     * @param dot
     * @return
     */
    public boolean NFCP_setLeftMargin(int dot) {
        byte[] cmd = new byte[] {0x1D, 0x4C, (byte) (dot % 256), (byte) (dot / 256)};
        return sendCommand(cmd);
    }

    /**
     * set char space
     * @param DOT
     * @return
     */
    public boolean NFCP_setCharSpace(int DOT) {
        byte[] cmd = new byte[] {0x1B, 0x20, (byte) DOT};
        return sendCommand(cmd);
    }

}
