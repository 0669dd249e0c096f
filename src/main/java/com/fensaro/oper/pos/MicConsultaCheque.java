package com.fensaro.oper.pos;

/**
 * <p>Title: Consulta de restrições do cheque, sob o nome que os fluxos da forma cheque dos
 * instaladores LC, CF BCP e CF ML usam (ConstantesMicroOperacoesPDV.CONSULTA_CHEQUE).</p>
 * Retorna como MicConsultaRestricoesCheque: 0 sem restrição, 1 restrição aceita pelo operador
 * (segue para a autorização), 2 volta ou erro no banco.
 */
public class MicConsultaCheque extends MicConsultaRestricoesCheque {
}
