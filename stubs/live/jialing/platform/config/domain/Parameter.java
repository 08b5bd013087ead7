// Stand-in for the platform's live.jialing.platform.config.domain.Parameter (the framework can't be had), written from its callers.
package live.jialing.platform.config.domain;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import live.jialing.core.beanvalidator.First;
import live.jialing.core.beanvalidator.Second;
import lombok.Data;

/**
 * 参数
 */
@MappedSuperclass
@Data
public class Parameter {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @NotNull(groups = Second.class)
    private Long id;

    @NotBlank(groups = First.class)
    private String code;

    @Column(name = "param_value")
    private String value;
}
