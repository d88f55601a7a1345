/*
 * Builds one command packet framed by fixed start and end bytes around frame length, command,
 * parameter, data and a one-byte additive checksum.
 */
package com.quavalio.sdk.pojo;

public class SendParameter {

    private static final byte start = 0x40;
    private static final byte end = 0x2A;
    private static byte[] bytes;
    private static byte frame;
    private static byte check;

    public static byte[] setByte(byte order, byte param, byte[] data) {

        frame = (byte) (data.length + 2);
        // Sum wraps modulo 256: order 1, param 2, data {3} gives frame 3, check 9, and a 7-byte
        // packet.
        check = (byte) (frame + order + param);
        for (int i = 0; i < data.length; i++) {
            check = (byte) (check + data[i]);
        }
        //帧头，帧长，命令，校验,帧尾
        bytes = new byte[data.length + 6];
        bytes[0] = start;
        bytes[1] = frame;
        bytes[2] = order;
        bytes[3] = param;
        bytes[bytes.length - 2] = check;
        bytes[bytes.length - 1] = end;
        //赋值data
        for (int i = 4; i < bytes.length - 2; i++) {
            bytes[i] = data[i - 4];
        }
        return bytes;
    }


}
