/*
 * Holds a lazily created singleton that caches dropdown lists and maps numeric account types and
 * statuses to display strings. Each get method first checks its cached list: if one is present, it
 * passes that list to the callback; otherwise it runs the matching fetch method, stores the result
 * and then passes it on. Failures and errors deliver a new empty list instead of null. Because
 * that empty list is stored, later get calls return it without trying the request again.
 */
package com.solnorix.phantom.plugin.agent.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.AgentLevelDropdownRequest;
import com.solnorix.phantom.plugin.agent.api.IndustryDropdownRequest;
import com.solnorix.phantom.plugin.agent.api.OccupationIndustryRequest;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.AgentIndustryBean;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.AgentLevel;
import com.solnorix.phantom.plugin.agent.bean.OccupationInfo;

import java.util.ArrayList;
import java.util.List;

public final class AgentDataCache {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile AgentDataCache instance;

    private AgentDataCache() {
    }

    public static AgentDataCache getInstance() {
        if (instance == null) {
            synchronized (AgentDataCache.class) {
                if (instance == null) {
                    instance = new AgentDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Each list stays null until its first result arrives, and null is what triggers a fetch.
     */
    private List<AgentIndustryBean> personalIndustries = null;
    private List<AgentIndustryBean> enterpriseIndustries = null;
    private List<AgentLevel> levels = null;
    private List<OccupationInfo> occupations = null;

    /**
     * Maps 1 to the personal label and 2 to the enterprise label; any other value returns an empty
     * string.
     */
    public String getAccountTypeName(Context context, int accountType) {
        String accountTypeName = "";
        switch (accountType) {
            case 1:
                accountTypeName = context.getString(R.string.personal);
                break;
            case 2:
                accountTypeName = context.getString(R.string.enterprise);
                break;
            default:
                break;
        }
        return accountTypeName;
    }

    /**
     * Maps statuses 0 to 3 to their labels; for example, 3 gives R.string.status_not_pay_deposit,
     * and any other value returns an empty string.
     */
    public String getStatusName(Context context, int status) {
        String statusName = "";
        switch (status) {
            case 0:
                statusName = context.getString(R.string.status_wait_to_check);
                break;
            case 1:
                statusName = context.getString(R.string.status_not_pass);
                break;
            case 2:
                statusName = context.getString(R.string.status_normal);
                break;
            case 3:
                statusName = context.getString(R.string.status_not_pay_deposit);
                break;
            default:
                break;
        }
        return statusName;
    }

    /**
     * Only account types 1 and 2 are handled, each with its own cache; for any other value the
     * callback is never called. The callback may run at once from the cache or later when the
     * request finishes.
     */
    public void getIndustries(int accountType, @NonNull final ValueCallback<List<AgentIndustryBean>> callback) {
        if (1 == accountType) {
            // Two calls made before the first result arrives each start a request, and the later
            // result overwrites the cache.
            if (personalIndustries == null) {
                fetchIndustries(accountType, new ValueCallback<List<AgentIndustryBean>>() {
                    @Override
                    public void onResult(List<AgentIndustryBean> result) {
                        personalIndustries = result;
                        callback.onResult(personalIndustries);
                    }
                });
            } else {
                callback.onResult(personalIndustries);
            }
        }

        if (2 == accountType) {
            if (enterpriseIndustries == null) {
                fetchIndustries(accountType, new ValueCallback<List<AgentIndustryBean>>() {
                    @Override
                    public void onResult(List<AgentIndustryBean> result) {
                        enterpriseIndustries = result;
                        callback.onResult(enterpriseIndustries);
                    }
                });
            } else {
                callback.onResult(enterpriseIndustries);
            }
        }
    }

    /**
     * Uses the same cache-or-fetch pattern as getIndustries, with one occupation list shared by
     * all callers.
     */
    public void getOccupations(@NonNull final ValueCallback<List<OccupationInfo>> callback) {
        if (occupations == null) {
            fetchOccupations(new ValueCallback<List<OccupationInfo>>() {
                @Override
                public void onResult(List<OccupationInfo> result) {
                    occupations = result;
                    callback.onResult(occupations);
                }
            });
        } else {
            callback.onResult(occupations);
        }
    }

    /**
     * Success passes the response unchanged, while failure and error pass a new empty list, so the
     * callback never sees an exception.
     */
    private void fetchOccupations(final ValueCallback<List<OccupationInfo>> callback) {
        new OccupationIndustryRequest(null) {
            @Override
            public void onSuccess(List<OccupationInfo> response) {
                super.onSuccess(response);
                callback.onResult(response);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String errMsg) {
                super.onFailure(status, errMsg);
                callback.onResult(new ArrayList<OccupationInfo>());
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                callback.onResult(new ArrayList<OccupationInfo>());
            }
        }.execute();
    }

    /**
     * Uses the same cache-or-fetch pattern for agent levels.
     */
    public void getLevels(@NonNull final ValueCallback<List<AgentLevel>> callback) {
        if (levels == null) {
            fetchLevels(new ValueCallback<List<AgentLevel>>() {
                @Override
                public void onResult(List<AgentLevel> result) {
                    levels = result;
                    callback.onResult(levels);
                }
            });
        } else {
            callback.onResult(levels);
        }
    }

    /**
     * Public and uncached: calling it directly always sends a request and leaves the levels field
     * untouched.
     */
    public void fetchLevels(final ValueCallback<List<AgentLevel>> callback) {
        new AgentLevelDropdownRequest(null) {
            @Override
            public void onSuccess(List<AgentLevel> response) {
                super.onSuccess(response);
                callback.onResult(response);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String errMsg) {
                super.onFailure(status, errMsg);
                callback.onResult(new ArrayList<AgentLevel>());
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                callback.onResult(new ArrayList<AgentLevel>());
            }
        }.execute();
    }

    /**
     * Uncached like fetchLevels; accountType goes to the request unchanged, and failure or error
     * yields an empty list.
     */
    public void fetchIndustries(int accountType, final ValueCallback<List<AgentIndustryBean>> callback) {
        new IndustryDropdownRequest(null, accountType) {
            @Override
            public void onSuccess(List<AgentIndustryBean> response) {
                super.onSuccess(response);
                callback.onResult(response);
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String errMsg) {
                super.onFailure(status, errMsg);
                callback.onResult(new ArrayList<AgentIndustryBean>());
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                callback.onResult(new ArrayList<AgentIndustryBean>());
            }
        }.execute();
    }
}
