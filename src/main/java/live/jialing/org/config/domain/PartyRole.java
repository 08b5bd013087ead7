/*
 * Assigns a role, given by code and name, to a party referenced by plain id, with no JPA
 * association in the mapping.
 */
package live.jialing.org.config.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 参与方的角色
 */
@Entity
@Data
public class PartyRole {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long partyId;

    private String code;

    private String name;
}
