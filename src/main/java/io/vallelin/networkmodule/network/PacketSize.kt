/*
 * Describes a measured packet as either a request or a response, each carrying the storage keys
 * for its date and size.
 */
package io.vallelin.networkmodule.network

sealed class PacketSize(val timestamp : Long,
                        val dataSize : Long,
                        val type : String,
                        val dateKey : String,
                        val sizeKey : String) {

    /**
     * Both subclasses pass time and size up unchanged as timestamp and dataSize.
     */
    data class RequestSize(val time : Long, val size : Long) : PacketSize(time, size, "Request", "cached_packet:request_date", "cached_packet:request_size")
    data class ResponseSize(val time : Long, val size : Long) : PacketSize(time, size, "Response", "cached_packet:response_date", "cached_packet:response_size")

}
