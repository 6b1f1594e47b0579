/*
 * Fills a Koin module with fifteen registrations each time Koin runs this function against a
 * module being built. Seven use Kind.Single, so Koin shares one instance each of
 * CurrentLocationProvider, ObjectMapper, ExecutorService, AppDatabase and the three DAO types. The
 * eight view model types use Kind.Factory and are built afresh on each request. Every entry lives
 * in the module's root scope with no name qualifier, so consumers ask by class alone. No app
 * object is created here: a definition object runs only when Koin resolves its type.
 */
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

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;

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
 * for the remaining list argument. Each entry is built and then handed to addDefinition together with
 * the definitions. The entries are written out one by one, so adding a type means copying a whole block.
 */
public final class AppModuleDefinition extends Lambda<Unit> implements Function1<Module, Unit> {
    /**
     * Single shared function object; AppModule hands this instance to ModuleKt.module, which runs
     * invoke while building the module.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    /**
     * Appends entries to the receiver's definitions and keeps no state of its own, so running it
     * on a second module registers the same fifteen types there as well.
     */
    @Override
    public Unit invoke(Module module) {
        // A null receiver throws here, before any entry is added.
        Intrinsics.checkNotNullParameter(module, "$this$module");

        CurrentLocationProviderDefinition currentLocationProviderDefinition = CurrentLocationProviderDefinition.INSTANCE;
        Options currentLocationProviderOptions = module.makeOptions(false, false);
        // Kind.Single builds the object at most once and returns that same instance to every
        // caller, so its state is shared by all of them.
        Kind currentLocationProviderKind = Kind.Single;
        // Every entry passes the same trailing arguments (null, options from makeOptions(false,
        // false), new Properties()). Keep them identical when adding an entry unless the new type needs
        // different options.
        BeanDefinition currentLocationProviderBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(CurrentLocationProvider.class), null, currentLocationProviderDefinition, currentLocationProviderKind, EmptyList.INSTANCE, currentLocationProviderOptions, new Properties());
        // Entries share a lookup key made of class, qualifier and scope; with no qualifier, a
        // second entry for a class already listed here clashes with the first instead of adding a
        // variant.
        ModuleKt.addDefinition(module.getDefinitions(), currentLocationProviderBean);

        // Entry order does not decide creation order: nothing is built while this runs, so a
        // definition may depend on a type registered further down.
        ObjectMapperDefinition objectMapperDefinition = ObjectMapperDefinition.INSTANCE;
        Options objectMapperOptions = module.makeOptions(false, false);
        Kind objectMapperKind = Kind.Single;
        // One ObjectMapper serves every consumer, so a configuration change one of them makes
        // through it applies to all.
        BeanDefinition objectMapperBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(ObjectMapper.class), null, objectMapperDefinition, objectMapperKind, EmptyList.INSTANCE, objectMapperOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), objectMapperBean);

        ExecutorServiceDefinition executorServiceDefinition = ExecutorServiceDefinition.INSTANCE;
        Options executorServiceOptions = module.makeOptions(false, false);
        Kind executorServiceKind = Kind.Single;
        // The ExecutorService is shared; once any consumer shuts it down, later submissions from
        // every consumer are rejected.
        BeanDefinition executorServiceBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(ExecutorService.class), null, executorServiceDefinition, executorServiceKind, EmptyList.INSTANCE, executorServiceOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), executorServiceBean);

        AppDatabaseDefinition appDatabaseDefinition = AppDatabaseDefinition.INSTANCE;
        Options appDatabaseOptions = module.makeOptions(false, false);
        Kind appDatabaseKind = Kind.Single;
        BeanDefinition appDatabaseBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(AppDatabase.class), null, appDatabaseDefinition, appDatabaseKind, EmptyList.INSTANCE, appDatabaseOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), appDatabaseBean);

        DevicePositionDaoDefinition devicePositionDaoDefinition = DevicePositionDaoDefinition.INSTANCE;
        Options devicePositionDaoOptions = module.makeOptions(false, false);
        Kind devicePositionDaoKind = Kind.Single;
        // DAOs are keyed by their interface types, so consumers must ask for DevicePositionDao,
        // MemoryDao or UsageDao rather than an implementation class such as DevicePositionDaoImpl.
        BeanDefinition devicePositionDaoBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(DevicePositionDao.class), null, devicePositionDaoDefinition, devicePositionDaoKind, EmptyList.INSTANCE, devicePositionDaoOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), devicePositionDaoBean);

        MemoryDaoDefinition memoryDaoDefinition = MemoryDaoDefinition.INSTANCE;
        Options memoryDaoOptions = module.makeOptions(false, false);
        Kind memoryDaoKind = Kind.Single;
        BeanDefinition memoryDaoBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(MemoryDao.class), null, memoryDaoDefinition, memoryDaoKind, EmptyList.INSTANCE, memoryDaoOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), memoryDaoBean);

        UsageDaoDefinition usageDaoDefinition = UsageDaoDefinition.INSTANCE;
        Options usageDaoOptions = module.makeOptions(false, false);
        Kind usageDaoKind = Kind.Single;
        BeanDefinition usageDaoBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(UsageDao.class), null, usageDaoDefinition, usageDaoKind, EmptyList.INSTANCE, usageDaoOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), usageDaoBean);

        DevicePositionViewModelDefinition devicePositionViewModelDefinition = DevicePositionViewModelDefinition.INSTANCE;
        Options devicePositionViewModelOptions = module.makeOptions(false, false);
        // Kind.Factory runs the definition on every request, so two callers asking for
        // DevicePositionViewModel hold separate objects with separate state; every view model
        // entry from here on uses Factory.
        Kind devicePositionViewModelKind = Kind.Factory;
        BeanDefinition devicePositionViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(DevicePositionViewModel.class), null, devicePositionViewModelDefinition, devicePositionViewModelKind, EmptyList.INSTANCE, devicePositionViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), devicePositionViewModelBean);

        FoundDevicesViewModelDefinition foundDevicesViewModelDefinition = FoundDevicesViewModelDefinition.INSTANCE;
        Options foundDevicesViewModelOptions = module.makeOptions(false, false);
        Kind foundDevicesViewModelKind = Kind.Factory;
        BeanDefinition foundDevicesViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(FoundDevicesViewModel.class), null, foundDevicesViewModelDefinition, foundDevicesViewModelKind, EmptyList.INSTANCE, foundDevicesViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), foundDevicesViewModelBean);

        MemoriesViewModelDefinition memoriesViewModelDefinition = MemoriesViewModelDefinition.INSTANCE;
        Options memoriesViewModelOptions = module.makeOptions(false, false);
        Kind memoriesViewModelKind = Kind.Factory;
        // The fully qualified name tells this MemoriesViewModel apart from the one in
        // app.reports.tabs; Java cannot import two classes with the same simple name, so both stay
        // qualified.
        BeanDefinition memoriesViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(app.settings.memories.MemoriesViewModel.class), null, memoriesViewModelDefinition, memoriesViewModelKind, EmptyList.INSTANCE, memoriesViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), memoriesViewModelBean);

        UsageViewModelDefinition usageViewModelDefinition = UsageViewModelDefinition.INSTANCE;
        Options usageViewModelOptions = module.makeOptions(false, false);
        Kind usageViewModelKind = Kind.Factory;
        BeanDefinition usageViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(UsageViewModel.class), null, usageViewModelDefinition, usageViewModelKind, EmptyList.INSTANCE, usageViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), usageViewModelBean);

        MemoryReportViewModelDefinition memoryReportViewModelDefinition = MemoryReportViewModelDefinition.INSTANCE;
        Options memoryReportViewModelOptions = module.makeOptions(false, false);
        Kind memoryReportViewModelKind = Kind.Factory;
        BeanDefinition memoryReportViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(MemoryReportViewModel.class), null, memoryReportViewModelDefinition, memoryReportViewModelKind, EmptyList.INSTANCE, memoryReportViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), memoryReportViewModelBean);

        ControlViewModelDefinition controlViewModelDefinition = ControlViewModelDefinition.INSTANCE;
        Options controlViewModelOptions = module.makeOptions(false, false);
        Kind controlViewModelKind = Kind.Factory;
        BeanDefinition controlViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(ControlViewModel.class), null, controlViewModelDefinition, controlViewModelKind, EmptyList.INSTANCE, controlViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), controlViewModelBean);

        DevicesViewModelDefinition devicesViewModelDefinition = DevicesViewModelDefinition.INSTANCE;
        Options devicesViewModelOptions = module.makeOptions(false, false);
        Kind devicesViewModelKind = Kind.Factory;
        BeanDefinition devicesViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(DevicesViewModel.class), null, devicesViewModelDefinition, devicesViewModelKind, EmptyList.INSTANCE, devicesViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), devicesViewModelBean);

        ReportMemoriesViewModelDefinition reportMemoriesViewModelDefinition = ReportMemoriesViewModelDefinition.INSTANCE;
        Options reportMemoriesViewModelOptions = module.makeOptions(false, false);
        Kind reportMemoriesViewModelKind = Kind.Factory;
        // This is the reports MemoriesViewModel, not the app.settings.memories one registered
        // above.
        BeanDefinition reportMemoriesViewModelBean = new BeanDefinition<>(module.getRootScope(), Reflection.getOrCreateKotlinClass(app.reports.tabs.MemoriesViewModel.class), null, reportMemoriesViewModelDefinition, reportMemoriesViewModelKind, EmptyList.INSTANCE, reportMemoriesViewModelOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), reportMemoriesViewModelBean);

        // Function1 requires a return value, so Unit.INSTANCE is returned once every entry has
        // been added.
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 tells Lambda that invoke takes one argument, the Module receiver.
     */
    public AppModuleDefinition() {
        super(1);
    }
}
