/*
 * Platform parameter scoped to one party by its id; equality covers the inherited fields as well
 * as partyId.
 */
package live.jialing.org.config.domain;

import javax.persistence.Entity;

import live.jialing.platform.config.domain.Parameter;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 参与方的参数
 */
@Entity
@Data
@EqualsAndHashCode(callSuper = true)
public class PartyParameter extends Parameter {

    private Long partyId;
}
