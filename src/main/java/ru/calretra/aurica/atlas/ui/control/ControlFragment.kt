/*
 * Drives the volume screen: ViewModel LiveData and EventBus volume events update currentMemory and
 * the bars and texts, and user input on the bars changes currentMemory and sends it out through
 * the bound HASyncService. Views come from a data binding created in onCreateView. The listener
 * classes receive the fragment itself, so they can reach binding, currentMemory and syncService.
 * currentMemory is the state every path reads and writes, so it must be assigned before any volume
 * callback or update method runs. Preference changes are heard only between onResume and onPause.
 */
package ru.calretra.aurica.atlas.ui.control

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.util.AppUtils
import app.control.listeners.BothSidesMuteClickListener
import app.control.listeners.ControlViewModel
import app.control.listeners.DevicePositionClickListener
import app.control.listeners.UpdateVolumesRunnable
import app.control.listeners.MemoryListObserver
import app.control.listeners.MemoryObserver
import app.control.listeners.MemoryPreferenceListener
import app.control.listeners.MemorySwipeListener
import app.control.listeners.LeftMuteClickListener
import app.control.listeners.RightMuteClickListener
import app.control.listeners.ProgramsMenuClickListener
import app.control.listeners.ProgramsMenuDialog
import app.control.listeners.UpdateLeftVolumeRunnable
import app.control.listeners.SettingsMenuClickListener
import app.control.listeners.SettingsMenuDialog
import app.control.listeners.SideVisibilityListener
import app.control.listeners.UpdateRightVolumeRunnable
import app.control.listeners.ToggleStateListener
import app.control.listeners.ValueListener
import app.core.device.Memory
import app.databinding.CurrentProgramBaseBinding
import app.location.device.DeviceVolumeEvent
import app.location.device.DeviceMemoryEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.calretra.aurica.atlas.Application
import ru.calretra.aurica.atlas.R
import ru.calretra.aurica.atlas.service.ha.HA
import ru.calretra.aurica.atlas.service.ha.HASyncService
import ru.calretra.aurica.atlas.service.ha.Side

/**
 * Volume screen for the selected device and its pair. It binds HASyncService from onStart and
 * receives EventBus events only between onStart and onStop.
 */
class ControlFragment : Fragment() {

    /**
     * Koin resolves this on the first getViewModel call, scoped to this fragment's ViewModelStore
     * through ViewModelParamsProvider. NONE skips locking; the calls here come only from lifecycle
     * callbacks, which run on the main thread.
     */
    private val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelResolver(this, null, null, ViewModelParamsProvider(this), null)
    )
    /**
     * Set in onCreateView and cleared only in onDestroy; every update method dereferences it with
     * !!, so calling them outside that span throws.
     */
    @JvmField
    var binding: CurrentProgramBaseBinding? = null
    @JvmField var programsMenuDialog: ProgramsMenuDialog? = null
    @JvmField var settingsMenuDialog: SettingsMenuDialog? = null

    /**
     * Kotlin throws UninitializedPropertyAccessException if this is read before it is assigned,
     * and nothing in this class assigns it, so the volume listeners and update methods depend on
     * it being set first.
     */
    lateinit var currentMemory: Memory
    /**
     * Null while unbound; every write goes through ?. so a change made then updates only
     * currentMemory and reaches no device.
     */
    @JvmField
    var syncService: HASyncService? = null

    /**
     * The mute flag passed to muteColor is the inverse of isActivated, so an activated button gets
     * the unmuted tint.
     */
    @JvmField
    val tintUpdater: (ImageView) -> Unit = { button ->
        button.background.setTint(AppUtils.muteColor(this.resources, !button.isActivated))
    }
    @JvmField
    val memories: MutableList<Memory> = mutableListOf()

    @JvmField
    var touchX: Float = 0f

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; a listener
     * created inline at registration could be collected and stop firing.
     */
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener =
        MemoryPreferenceListener(this)

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast holds only for a binder handed out by HASyncService in this process;
            // runningInBackground is set false on every connect.
            syncService = (service as HASyncService.LocalBinder).getService()
            syncService!!.runningInBackground = false
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Runs when the connection is lost while still bound.
            syncService = null
        }
    }

    /**
     * One instance serves both swiperLayout and currentProgramLayout, so any state it keeps is
     * shared by the two views.
     */
    private val touchListener = MemorySwipeListener(this)

    fun getViewModel(): ControlViewModel =
        viewModelLazy.value as ControlViewModel

    /**
     * Feeds the single-control view for both sides from one level and one mute flag taken from
     * currentMemory and current. Example: level 7 and muted gives "0" in both texts, the muted
     * colour and bar 0, and returns true; unmuted gives "7" and bar 7.
     */
    fun updateVolumes(current: HA?): Boolean {
        val volumeLevel = AppUtils.sideVolume(currentMemory, current)
        val isMuted = AppUtils.sideMuted(currentMemory, current)
        binding!!.leftSingleControl.apply {
            text = if (isMuted) "0" else volumeLevel.toString()
            setTextColor(AppUtils.muteColor(resources, isMuted))
        }
        binding!!.rightSingleControl.apply {
            text = if (!isMuted) volumeLevel.toString() else "0"
            setTextColor(AppUtils.muteColor(resources, isMuted))
        }
        binding!!.volumeBar.setVolume(if (isMuted) 0 else volumeLevel)
        return isMuted
    }

    /**
     * Unlike updateVolumes, the text keeps the stored level while muted and only the colour and
     * bar change: volumeLeft 5 with mutedLeft true shows "5" in the muted colour over an empty
     * bar.
     */
    fun updateLeftVolume() {
        binding!!.leftVolumeText.apply {
            text = currentMemory.volumeLeft.toString()
            setTextColor(AppUtils.muteColor(resources, currentMemory.mutedLeft))
        }
        binding!!.leftVolumeBar.setVolume(if (currentMemory.mutedLeft) 0 else currentMemory.volumeLeft)
    }

    /**
     * Mirror of updateLeftVolume for volumeRight and mutedRight.
     */
    fun updateRightVolume() {
        binding!!.rightVolumeText.apply {
            text = currentMemory.volumeRight.toString()
            setTextColor(AppUtils.muteColor(resources, currentMemory.mutedRight))
        }
        binding!!.rightVolumeBar.setVolume(if (currentMemory.mutedRight) 0 else currentMemory.volumeRight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_control, container, false)

        getViewModel().also {
            // The observers use viewLifecycleOwner, so they stop with the view even though binding
            // itself lives until onDestroy.
            it.memoryList.observe(viewLifecycleOwner, MemoryListObserver(this))
            it.memory.observe(viewLifecycleOwner, MemoryObserver(this))
            it.noPair.observe(viewLifecycleOwner, SideVisibilityListener(this))
        }
        binding!!.swiperLayout.setOnTouchListener(touchListener)
        binding!!.currentProgramLayout.setOnTouchListener(touchListener)

        binding!!.locationButton.setOnClickListener(DevicePositionClickListener(this))
        binding!!.volumeBar.setOnVolumeChanged(object : ValueListener {
            override fun onValueChanged(value: Int) {
                // Moving the shared bar sets both sides to the same level; only a positive value
                // clears mute, so dragging to 0 leaves the mute flags as they were.
                currentMemory.volumeLeft = value
                currentMemory.volumeRight = value
                if (value > 0) {
                    currentMemory.mutedLeft = false
                    currentMemory.mutedRight = false
                }
                // The selected device and the flag true go with the level; with no bound service
                // the change stays in currentMemory only.
                syncService?.writeVolume(
                    Application.pairingManager.selectedHa,
                    value,
                    true,
                    currentMemory
                )
            }
        })
        binding!!.muteButton.setOnClickListener(BothSidesMuteClickListener(this))
        binding!!.muteLeftButton.setOnClickListener(LeftMuteClickListener(this))
        binding!!.muteRightButton.setOnClickListener(RightMuteClickListener(this))
        binding!!.leftVolumeBar.setOnVolumeChanged(object : ValueListener {
            override fun onValueChanged(value: Int) {
                // Without a device on the left side the drag is dropped before currentMemory
                // changes.
                val ha = Application.pairingManager.findHa(Side.left) ?: return
                currentMemory.volumeLeft = value
                if (value > 0) {
                    currentMemory.mutedLeft = false
                }
                syncService?.writeVolume(
                    ha,
                    value,
                    false,
                    currentMemory
                )
            }
        })
        binding!!.rightVolumeBar.setOnVolumeChanged(object : ValueListener {
            override fun onValueChanged(value: Int) {
                // Same as the left bar, using the right-side device and volumeRight.
                val ha = Application.pairingManager.findHa(Side.right) ?: return
                currentMemory.volumeRight = value
                if (value > 0) {
                    currentMemory.mutedRight = false
                }
                syncService?.writeVolume(
                    ha,
                    value,
                    false,
                    currentMemory
                )
            }
        })
        binding!!.switchSide.setOnCheckedChangeListener(ToggleStateListener(this))
        binding!!.currentProgramIcon.setOnClickListener(ProgramsMenuClickListener(this))
        binding!!.settingsButton.setOnClickListener(SettingsMenuClickListener(this))

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy, not onDestroyView, so between those two calls the binding still
        // points at the old view hierarchy.
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAMemoryChanged(event: DeviceMemoryEvent) {
        // Only the stored memory number changes here; the ViewModel reads it back on the next
        // onResume.
        Application.properties.currentMemory = event.number
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHAVolumeChanged(event: DeviceVolumeEvent) {
        val address = event.address
        // the event may belong to the selected device or to its pair
        var ha = Application.pairingManager.selectedHa
        // Example: with selected A whose pair is B, an event for B is handled as B, and one for C
        // sets ha to null and is ignored. With no selected device every event is ignored.
        if (ha != null && ha.address != address) {
            ha = ha.pair
            if (ha == null || ha.address != address) {
                ha = null
            }
        }

        if (ha != null) {
            // Demo mode writes the level to both sides and refreshes the whole screen, whichever
            // device sent it.
            if (Application.pairingManager.isDemoMode()) {
                currentMemory.volumeLeft = event.volume
                currentMemory.volumeRight = event.volume
                // Posting defers the view refresh until after this handler returns, although the
                // handler already runs on the main thread.
                Handler(Looper.getMainLooper()).post(UpdateVolumesRunnable(this))
            } else {
                // Any side other than left, not just right, updates the right-hand values.
                when (ha.side) {
                    Side.left -> {
                        currentMemory.volumeLeft = event.volume
                        Handler(Looper.getMainLooper()).post(UpdateLeftVolumeRunnable(this))
                    }
                    else -> {
                        currentMemory.volumeRight = event.volume
                        Handler(Looper.getMainLooper()).post(UpdateRightVolumeRunnable(this))
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so preference changes are heard only while the
        // fragment is resumed.
        Application.properties.sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onResume() {
        super.onResume()
        getViewModel().also {
            // Defaults to true when the key was never written.
            it.audioStream.value = Application.properties.sharedPreferences.getBoolean("audio-stream", true)
            it.currentMemory.value = Application.properties.currentMemory

            val ha = Application.pairingManager.selectedHa
            // True when there is no selected device, as well as when the selected device has no
            // pair.
            it.noPair.value = ha?.pair == null
        }

        Application.properties.sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onStart() {
        super.onStart()
        settingsMenuDialog?.dismiss()
        // EventBus rejects a second register of the same subscriber, so this relies on onStop
        // unregistering each time.
        EventBus.getDefault().register(this)

        //start sync service
        requireActivity().bindService(Intent(requireContext(), HASyncService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)

        try {
            requireActivity().unbindService(serviceConnection)
        } catch (t: Throwable) {
            // ignore failures when the service is not bound
        }
        // Unbinding calls no onServiceDisconnected; onStart binds again.
        syncService = null
    }


}
