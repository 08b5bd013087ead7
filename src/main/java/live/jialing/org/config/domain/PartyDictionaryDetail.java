/*
 * Stores one code and name entry that belongs to a party dictionary.
 */
package live.jialing.org.config.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import lombok.Data;

/**
 * 参与方字典的明细项
 */
@Entity
@Data
public class PartyDictionaryDetail {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Fetched eagerly by JPA default; the join column name also comes from JPA defaults.
     */
    @ManyToOne
    private PartyDictionary dictionary;

    private String code;

    private String name;
}
