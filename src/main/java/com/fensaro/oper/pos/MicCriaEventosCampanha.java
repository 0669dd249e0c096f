/*
 * Creates one campaign event per campaign for the current sale, but only when the USA_CAMPANHAS
 * general parameter reads as true. processa casts the component to PDV and its CMOS controller to
 * GerenciadorCMOS, then walks the campaigns held in CMOS. It skips any campaign whose key already
 * has an event in the CMOS campaign-event set, as checked by existeEventoParaCampanha. Each new
 * event takes its id from the CMOS event counter, which is advanced and written back per event,
 * and its discount from the CMOS campaign discount table; the updated set is stored back in CMOS
 * at the end.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoCampanha;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicCriaEventosCampanha
	extends MicImpComprovantes 
{
	/**
	 * Returns 0 when campaigns are off or processing ends normally. Returns 2 only when either
	 * cast fails, after passing a TransacaoErroDadoInvalido to the component's exception handler
	 * with code ERRO18.
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		// Boolean.valueOf gives true only for the text "true" in any letter case; any other value
		// disables campaigns, and the method returns 0 without touching CMOS.
		boolean usaCampanhas = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim()).booleanValue();
		if(!usaCampanhas)
			return 0;
                     
		ControladorPerifericos control = componente.getPerifericos();
                PDV pdv = null;
                GerenciadorCMOS cmos = null;
                // Both casts sit in one try, so a component that is not a PDV and a CMOS that is
                // not a GerenciadorCMOS end in the same error path.
                try{
                            pdv = (PDV)componente;
                            cmos =
                                    (GerenciadorCMOS)
                                            control.getCmos();
                }catch(ClassCastException e){
                            TransacaoErroDadoInvalido transacaoErro =
                                    TransacaoErroDadoInvalido.getTransacao(
                                            "Cast inválido",
                                            new ExcecaoObjetoInvalido(),
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { getClass().getName()},
                                            componente.getNumeroTransacao(),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja()
                            );
                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                            return 2;
                }
                
            ConjuntoCampanha conjuntoCampanhas = cmos.getConjuntoCampanhas();
            if(conjuntoCampanhas != null){
                    Enumeration enumCampanhas = conjuntoCampanhas.elementos();
                    // Existing events are kept, so running this again in the same sale adds events
                    // only for campaigns that still lack one; a fresh set is used when CMOS holds
                    // none.
                    ConjuntoEventoTransacao conjuntoEventosCampanha = cmos.getConjuntoEventoCampanha();
                    if(conjuntoEventosCampanha == null)
                            conjuntoEventosCampanha = new ConjuntoEventoTransacao();
                    Hashtable desctosCampanhas = cmos.getDescontosCampanhas();
                    while (enumCampanhas.hasMoreElements()) {
                            Campanha campanha = (Campanha)enumCampanhas.nextElement();
                            // The counter is reread from CMOS on each pass, so it reflects the
                            // increment written back for the previous campaign.
                            int contEvTransacao = cmos.getContadorEventoTransacao();
                            if(!existeEventoParaCampanha(conjuntoEventosCampanha,campanha.getChaveString())) {
                                    try {
                                            // Example: with the counter at 7, the event gets id
                                            // "7" and the counter stored back becomes 8. A
                                            // campaign that throws while its event is built leaves
                                            // the counter unchanged, because the increment comes
                                            // after every setter.
                                            EventoCampanha eventoCampanha = new EventoCampanha(String.valueOf(contEvTransacao), new Hora(), new ChaveString(campanha.getChaveString()), campanha.getTipo());
                                            CSIBigDecimal desconto = CSIBigDecimal.getZero();
                                            // The discount table is looked up with getChave, while
                                            // the duplicate check uses getChaveString. A campaign
                                            // missing from the table, or a null table, gets a zero
                                            // discount.
                                            if (
                                               desctosCampanhas != null &&
                                               desctosCampanhas.containsKey(campanha.getChave())
                                            ) {
                                                    desconto = (CSIBigDecimal) desctosCampanhas.get(campanha.getChave());
                                                    CSIDebug.println("MicCriaEventosCampanha::processa-> vai atualizar desconto");
                                            }
                                            eventoCampanha.setValorDesconto( desconto );
                                            eventoCampanha.setQtdePremios( 1 );
                                            contEvTransacao ++;
                                            cmos.setContadorEventoTransacao(contEvTransacao);
                                            conjuntoEventosCampanha.inclui(eventoCampanha);
                                    }catch(Exception e) {
                                            e.printStackTrace();	
                                            CSIDebug.println("MicCriaEventosCampanha::processa->erro na atualizacao do conjuntoEventosCampanha na CMOS.");
                                    }
                            }
                    }
                    // The set is written back even when no event was added, so a newly created
                    // empty set is also stored when CMOS had none.
                    cmos.setConjuntoEventoCampanha(conjuntoEventosCampanha);
            }else
                    CSIDebug.println("MicCriaEventosCampanha::processa-> conjunto de campanhas NULO.");
            return 0;
	}

    /**
     * Returns true when any event in the set has a campaign whose toString equals chCampanha; a
     * null set or a null key gives false. The loop checks every event without stopping at a match,
     * and it casts each element to EventoCampanha, so the set must hold only that type.
     */
    public boolean existeEventoParaCampanha(ConjuntoEventoTransacao eventosCampanha, String chCampanha) {
        boolean retorno = false;
        if(eventosCampanha != null){
            Enumeration enumeration = eventosCampanha.elementos();
            while(enumeration.hasMoreElements()){
                EventoCampanha evCamp = (EventoCampanha)enumeration.nextElement();
                if(chCampanha != null && chCampanha.equals(evCamp.getCampanha().toString())){
                    CSIDebug.println("MicCriaEventosCampanha.existeEventoParaCampanha - ja existe evento p/ campanha "+chCampanha);
                    retorno = true;
                }
            }
        }
        return retorno;
    }

}
