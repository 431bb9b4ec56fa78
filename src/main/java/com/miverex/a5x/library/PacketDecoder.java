package com.miverex.a5x.library;

import app.protocol.ResultProto;
import app.instrument.InstrumentProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.miverex.interop.networking.framing.Packet;

/**
 * Handles decoding packet data to protobuf objects
 */
class PacketDecoder {
    /**
     * Decodes a packet into a Protobuf object
     * @param packet Packet to decode
     * @return Protobuf object
     * @throws InvalidProtocolBufferException Error decoding protobuf
     * @throws ClassNotFoundException Invalid message id
     */
    public static Object decode(Packet packet) throws InvalidProtocolBufferException, ClassNotFoundException {
        // Maps a message id to its protobuf type. Any id not listed throws ClassNotFoundException,
        // which callers treat as a decode failure.
        switch(packet.getType()) {
            case SIMPLE_RESULT:
                // parseFrom throws InvalidProtocolBufferException when the bytes are malformed.
                return ResultProto.Result.parseFrom(packet.getData());

            case A4X_A5X_BT_INST_STATUS:
                return InstrumentProto.DeviceStatus.parseFrom(packet.getData());

            case A4X_A5X_BT_SENSOR_STATUS:
                return InstrumentProto.LifeHealth.parseFrom(packet.getData());

            case A4X_A5X_BT_INST_CFG:
                return InstrumentProto.InstrumentInfo.parseFrom(packet.getData());

            case A4X_A5X_BT_SENSOR_CFG:
                return InstrumentProto.SensorConfig.parseFrom(packet.getData());

            case A4X_A5X_BT_INST_EVENT:
                return InstrumentProto.EventConfig.parseFrom(packet.getData());

            case A4X_A5X_BT_SENSOR_EVENT:
                return InstrumentProto.AlarmSetting.parseFrom(packet.getData());
        }

        throw new ClassNotFoundException("unable to deserialize message type '" +
                packet.getType() + "'");
    }
}
