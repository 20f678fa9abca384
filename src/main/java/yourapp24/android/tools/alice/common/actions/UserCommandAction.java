package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.ResponseItem;
import yourapp24.aiml.Template;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;

/**
 * A command the user wrote in the command manager (AddCommandActivity stores it under
 * ZUSTAND_USER_DEFINED): the answer it was given is spoken with the matched values filled in, and
 * a command sequence (type "3") runs each of its "exec_commands" as a request of its own.
 */
public final class UserCommandAction extends BaseAction {
    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final boolean handle(AbstractService service, MatchResult result, boolean silentMode, Lifecycle lifecycle) {
        super.handle(service, result, silentMode, lifecycle);
        Template exec = result.meta.templates.findByName("exec_commands");
        if ("3".equals(result.meta.type) && exec != null) {
            for (int i = 0; i < exec.items.size(); i++)
                this.host.startTask(((ResponseItem) exec.items.get(i)).text, silentMode, null);
        }
        String text = ((ResponseItem) ((Template) result.meta.templates.get(0)).items.get(0)).text;
        for (int i = 0; result.fields != null && i < result.fields.size(); i++) {
            yourapp24.aiml.Variable field = (yourapp24.aiml.Variable) result.fields.get(i);
            if (field.name != null && !field.isEmpty())
                text = text.replace(field.name, field.getValue(true));
        }
        super.showMessage(text, text, this.callback);
        return true;
    }
}
