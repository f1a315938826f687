/*
 * Holds one DAO instance per entity for a session over a shared database. For each entity the
 * constructor clones the registered config from DaoMaster's map, sets the requested identity scope
 * on the clone, builds the DAO on it and registers the DAO under its entity class.
 */
package com.lorvaria.drinkcounter.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig drinkSummaryDaoConfig;
    private final DaoConfig drinkBeanDaoConfig;

    private final DrinkSummaryDao drinkSummaryDao;
    private final DrinkBeanDao drinkBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain DrinkSummaryDao.class; otherwise get returns null and clone throws
        // NullPointerException.
        drinkSummaryDaoConfig = daoConfigMap.get(DrinkSummaryDao.class).clone();
        drinkSummaryDaoConfig.initIdentityScope(type);

        drinkBeanDaoConfig = daoConfigMap.get(DrinkBeanDao.class).clone();
        drinkBeanDaoConfig.initIdentityScope(type);

        drinkSummaryDao = new DrinkSummaryDao(drinkSummaryDaoConfig, this);
        drinkBeanDao = new DrinkBeanDao(drinkBeanDaoConfig, this);
        // Registering by entity class lets the inherited session methods find the right DAO for an
        // entity object.
        registerDao(DrinkSummary.class, drinkSummaryDao);
        registerDao(DrinkBean.class, drinkBeanDao);
    }

    /**
     * Returns the same DAO instance on every call for the life of the session.
     */
    public DrinkSummaryDao getDrinkSummaryDao() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return drinkSummaryDao;
    }

    public DrinkBeanDao getDrinkBeanDao() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return drinkBeanDao;
    }

}
