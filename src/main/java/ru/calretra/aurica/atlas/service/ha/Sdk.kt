/*
 * Prepares the Ark product SDK: initialize starts the BLE bridge, gets the ProductManager, copies
 * each bundled library asset into internal storage, loads it, and then passes the manager to
 * HAEventManager. detectProduct reads a device's info and builds a Product from the loaded
 * libraries, so initialize must run first. Before that, the unset libraries throw and
 * detectProduct returns null. waitForResult holds the calling thread until an AsyncResult is
 * finished.
 */
package ru.calretra.aurica.atlas.service.ha

import android.content.Context
import com.ark.ArkException
import com.ark.AsyncResult
import com.ark.DeviceInfo
import com.ark.Library
import com.ark.Product
import com.ark.ProductManager
import com.fasterxml.jackson.databind.ObjectMapper
import ca.soldator.androidble.BleBridge
import app.util.AppUtils
import ru.calretra.aurica.atlas.Application
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object Sdk {
    /**
     * Set by initialize; reading it before then throws.
     */
    lateinit var productManager: ProductManager

    /**
     * Asset file names, loaded in this order; detectProduct with libraryId 0 also tries them in
     * this order.
     */
    private val availableLibraries = listOf(
        "AU_7160_1.9.1370.library",
        "AU_7160_1.11.1428.library"
    )
    private lateinit var libraries: List<Library>

    /**
     * Copies the asset to a file of the same name in filesDir, replacing any earlier copy, and
     * returns its absolute path. An IOException is rethrown with the asset name added.
     */
    private fun extractAsset(context: Context, asset: String): String {
        val path = File(context.filesDir, asset)
        try {
            context.assets.open(asset).use { inputStream ->
                FileOutputStream(path).use { fileOutputStream ->
                    val buffer = ByteArray(1024)
                    var length = inputStream.read(buffer)
                    // read returns -1 at the end of the stream, which ends the loop.
                    while (length > 0) {
                        fileOutputStream.write(buffer, 0, length)
                        length = inputStream.read(buffer)
                    }
                }
            }
        } catch (e: IOException) {
            throw IOException("Could not open:$asset", e)
        }
        return path.absolutePath
    }

    fun initialize(objectMapper: ObjectMapper, instance: Application) {
        BleBridge.BleManager_Init(instance)
        try {
            productManager = ProductManager.getInstance()
            // An ArkException from any load ends the map, so libraries stays unset. An IOException
            // from extractAsset is not caught here and leaves initialize.
            libraries = availableLibraries.map { lib ->
                productManager.loadLibraryFromFile(extractAsset(instance, lib))
            }
        } catch (e: ArkException) {
            // An ArkException is passed to AppUtils.reportError, and execution continues on to HAEventManager.init.
            AppUtils.reportError(e)
        }
        HAEventManager.init(productManager, objectMapper)
    }

    // With libraryId 0 the library whose id matches the device is used.
    fun detectProduct(libraryId: Int = 0, getDeviceInfo: () -> DeviceInfo): Pair<DeviceInfo, Product?>? {
        return try {
            val info = getDeviceInfo.invoke()
            if (libraryId == 0) {
                var product: Product? = null
                // A library whose createProduct throws is skipped by runCatching. A product is
                // created for each library up to the matching one, but only the matching one is
                // kept.
                libraries.forEach { library ->
                    if (product == null) {
                        runCatching {
                            val p = library.products.getItem(0).createProduct()
                            if (info.libraryId == library.libraryId) {
                                product = p
                            }
                        }
                    }
                }
                info to product
            } else {
                // first throws when no loaded library has this id, and the outer catch then
                // returns null.
                val library = libraries.first { it.libraryId == libraryId }
                info to library.products.getItem(0).createProduct()
            }
        } catch (t: Throwable) {
            null
        }
    }

    // Busy-waits until the operation has finished.
    fun waitForResult(op: AsyncResult): AsyncResult {
        while (!op.isIsFinished) {
        }
        op.result
        return op
    }
}
