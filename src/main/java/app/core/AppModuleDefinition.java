package app.core;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.core.device.DevicePositionDao;
import app.core.device.MemoryDao;
import app.core.device.UsageDao;
import app.location.CurrentLocationProvider;
import app.pairing.ui.FoundDevicesViewModel;
import app.control.listeners.ControlViewModel;
import app.devices.add.DevicePositionViewModel;
import app.devices.add.DevicesViewModel;
import app.reports.tabs.MemoryReportViewModel;
import app.reports.tabs.UsageViewModel;

import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ru.calretra.aurica.atlas.dao.AppDatabase;

/**
 * Registers each injectable type of the app when invoked with the module receiver. Every entry
 * pairs a definition object with the Kotlin class it is registered under and passes an empty list
 * for the remaining list argument. Each entry is built and then handed to c.b together with
 * module.f. The entries are written out one by one, so adding a type means copying a whole block.
 */
public final class AppModuleDefinition extends Lambda implements Function1<s.b.c.i.a, Unit> {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(s.b.c.i.a receiver) {
        // The receiver is checked for null before any entry is built, so a null module fails here
        // with the parameter name "$this$module".
        s.b.c.i.a module = receiver;
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // Location provider, ObjectMapper, ExecutorService, AppDatabase and the three DAOs are
        // registered with kind Single.
        CurrentLocationProviderDefinition currentLocationProviderDefinition = CurrentLocationProviderDefinition.INSTANCE;
        s.b.c.f.c currentLocationProviderOptions = module.a(false, false);
        s.b.c.f.b currentLocationProviderKind = s.b.c.f.b.Single;
        // Every entry passes the same trailing arguments (null, options from module.a(false,
        // false), null, 128). Keep them identical when adding an entry unless the new type needs
        // different options.
        s.b.c.f.a currentLocationProviderBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(CurrentLocationProvider.class), null, currentLocationProviderDefinition, currentLocationProviderKind, EmptyList.INSTANCE, currentLocationProviderOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, currentLocationProviderBean);

        ObjectMapperDefinition objectMapperDefinition = ObjectMapperDefinition.INSTANCE;
        s.b.c.f.c objectMapperOptions = module.a(false, false);
        s.b.c.f.b objectMapperKind = s.b.c.f.b.Single;
        s.b.c.f.a objectMapperBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(ObjectMapper.class), null, objectMapperDefinition, objectMapperKind, EmptyList.INSTANCE, objectMapperOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, objectMapperBean);

        ExecutorServiceDefinition executorServiceDefinition = ExecutorServiceDefinition.INSTANCE;
        s.b.c.f.c executorServiceOptions = module.a(false, false);
        s.b.c.f.b executorServiceKind = s.b.c.f.b.Single;
        s.b.c.f.a executorServiceBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(ExecutorService.class), null, executorServiceDefinition, executorServiceKind, EmptyList.INSTANCE, executorServiceOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, executorServiceBean);

        // The DAO entries sit right after AppDatabase. Keep the database entry ahead of them when
        // reordering.
        AppDatabaseDefinition appDatabaseDefinition = AppDatabaseDefinition.INSTANCE;
        s.b.c.f.c appDatabaseOptions = module.a(false, false);
        s.b.c.f.b appDatabaseKind = s.b.c.f.b.Single;
        s.b.c.f.a appDatabaseBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(AppDatabase.class), null, appDatabaseDefinition, appDatabaseKind, EmptyList.INSTANCE, appDatabaseOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, appDatabaseBean);

        DevicePositionDaoDefinition devicePositionDaoDefinition = DevicePositionDaoDefinition.INSTANCE;
        s.b.c.f.c devicePositionDaoOptions = module.a(false, false);
        s.b.c.f.b devicePositionDaoKind = s.b.c.f.b.Single;
        s.b.c.f.a devicePositionDaoBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(DevicePositionDao.class), null, devicePositionDaoDefinition, devicePositionDaoKind, EmptyList.INSTANCE, devicePositionDaoOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, devicePositionDaoBean);

        MemoryDaoDefinition memoryDaoDefinition = MemoryDaoDefinition.INSTANCE;
        s.b.c.f.c memoryDaoOptions = module.a(false, false);
        s.b.c.f.b memoryDaoKind = s.b.c.f.b.Single;
        s.b.c.f.a memoryDaoBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(MemoryDao.class), null, memoryDaoDefinition, memoryDaoKind, EmptyList.INSTANCE, memoryDaoOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, memoryDaoBean);

        UsageDaoDefinition usageDaoDefinition = UsageDaoDefinition.INSTANCE;
        s.b.c.f.c usageDaoOptions = module.a(false, false);
        s.b.c.f.b usageDaoKind = s.b.c.f.b.Single;
        s.b.c.f.a usageDaoBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(UsageDao.class), null, usageDaoDefinition, usageDaoKind, EmptyList.INSTANCE, usageDaoOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, usageDaoBean);

        // All view models from here on are registered with kind Factory instead of Single.
        DevicePositionViewModelDefinition devicePositionViewModelDefinition = DevicePositionViewModelDefinition.INSTANCE;
        s.b.c.f.c devicePositionViewModelOptions = module.a(false, false);
        s.b.c.f.b devicePositionViewModelKind = s.b.c.f.b.Factory;
        s.b.c.f.a devicePositionViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(DevicePositionViewModel.class), null, devicePositionViewModelDefinition, devicePositionViewModelKind, EmptyList.INSTANCE, devicePositionViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, devicePositionViewModelBean);

        FoundDevicesViewModelDefinition foundDevicesViewModelDefinition = FoundDevicesViewModelDefinition.INSTANCE;
        s.b.c.f.c foundDevicesViewModelOptions = module.a(false, false);
        s.b.c.f.b foundDevicesViewModelKind = s.b.c.f.b.Factory;
        s.b.c.f.a foundDevicesViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(FoundDevicesViewModel.class), null, foundDevicesViewModelDefinition, foundDevicesViewModelKind, EmptyList.INSTANCE, foundDevicesViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, foundDevicesViewModelBean);

        MemoriesViewModelDefinition memoriesViewModelDefinition = MemoriesViewModelDefinition.INSTANCE;
        s.b.c.f.c memoriesViewModelOptions = module.a(false, false);
        s.b.c.f.b memoriesViewModelKind = s.b.c.f.b.Factory;
        // Two different classes are both named MemoriesViewModel. The fully qualified names here
        // and in the last entry keep them apart, so an import must not replace either one.
        s.b.c.f.a memoriesViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(app.core.ui.memories.MemoriesViewModel.class), null, memoriesViewModelDefinition, memoriesViewModelKind, EmptyList.INSTANCE, memoriesViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, memoriesViewModelBean);

        UsageViewModelDefinition usageViewModelDefinition = UsageViewModelDefinition.INSTANCE;
        s.b.c.f.c usageViewModelOptions = module.a(false, false);
        s.b.c.f.b usageViewModelKind = s.b.c.f.b.Factory;
        s.b.c.f.a usageViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(UsageViewModel.class), null, usageViewModelDefinition, usageViewModelKind, EmptyList.INSTANCE, usageViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, usageViewModelBean);

        MemoryReportViewModelDefinition memoryReportViewModelDefinition = MemoryReportViewModelDefinition.INSTANCE;
        s.b.c.f.c memoryReportViewModelOptions = module.a(false, false);
        s.b.c.f.b memoryReportViewModelKind = s.b.c.f.b.Factory;
        s.b.c.f.a memoryReportViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(MemoryReportViewModel.class), null, memoryReportViewModelDefinition, memoryReportViewModelKind, EmptyList.INSTANCE, memoryReportViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, memoryReportViewModelBean);

        ControlViewModelDefinition controlViewModelDefinition = ControlViewModelDefinition.INSTANCE;
        s.b.c.f.c controlViewModelOptions = module.a(false, false);
        s.b.c.f.b controlViewModelKind = s.b.c.f.b.Factory;
        s.b.c.f.a controlViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(ControlViewModel.class), null, controlViewModelDefinition, controlViewModelKind, EmptyList.INSTANCE, controlViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, controlViewModelBean);

        DevicesViewModelDefinition devicesViewModelDefinition = DevicesViewModelDefinition.INSTANCE;
        s.b.c.f.c devicesViewModelOptions = module.a(false, false);
        s.b.c.f.b devicesViewModelKind = s.b.c.f.b.Factory;
        s.b.c.f.a devicesViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(DevicesViewModel.class), null, devicesViewModelDefinition, devicesViewModelKind, EmptyList.INSTANCE, devicesViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, devicesViewModelBean);

        ReportMemoriesViewModelDefinition reportMemoriesViewModelDefinition = ReportMemoriesViewModelDefinition.INSTANCE;
        s.b.c.f.c reportMemoriesViewModelOptions = module.a(false, false);
        s.b.c.f.b reportMemoriesViewModelKind = s.b.c.f.b.Factory;
        // This is the reports MemoriesViewModel, not the app.core.ui.memories one registered
        // above.
        s.b.c.f.a reportMemoriesViewModelBean = new s.b.c.f.a<>(module.c, Reflection.getOrCreateKotlinClass(app.core.ui.reports.MemoriesViewModel.class), null, reportMemoriesViewModelDefinition, reportMemoriesViewModelKind, EmptyList.INSTANCE, reportMemoriesViewModelOptions, null, 128);
        d.a.a.a.z0.m.j1.c.b(module.f, reportMemoriesViewModelBean);

        return Unit.INSTANCE;
    }

    public AppModuleDefinition() {
        // Arity 1 matches the single receiver parameter of invoke.
        super(1);
    }
}
