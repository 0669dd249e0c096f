/*
 * Lazily created single instance that copies a DadosMoeda field by field into a new Moeda,
 * returned as MoedaSimples. It stamps the last-change date with a freshly built Data and, when
 * possible, a fresh Hora. Each setter rejection becomes ExcecaoDadoInvalido with its own code,
 * from MMOE01 to MMOE04.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MontadorValidadorMoeda {
	
	private static MontadorValidadorMoeda myInstance;
	
	private MontadorValidadorMoeda() {        
    }
    
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized MontadorValidadorMoeda getMyInstance()	{
		if (MontadorValidadorMoeda.myInstance == null) {
			MontadorValidadorMoeda.myInstance = new MontadorValidadorMoeda();
		}
		
		return MontadorValidadorMoeda.myInstance;
	}
	
    public MoedaSimples montaMoeda(DadosMoeda dado) throws ExcecaoDadoInvalido {
        if (dado == null) {
            throw new ExcecaoDadoInvalido("NULL000");
        }
        
        Moeda objRet = null;
        
        try {                    
            objRet = new Moeda();                    
            // The code, description, fraction names, plural name and conversion value are read
            // directly, so those packages must be non-null; nome and simbolo, by contrast, are
            // copied only when non-blank.
            objRet.setCodigo(dado.getCodigo().getValor());            
            if(dado.getDataInicioValidade()!=null && dado.getDataInicioValidade().getValor() != null){
                objRet.setDataInicioValidade(dado.getDataInicioValidade().getValor());    
            }
            Data dataUA = new Data();
            Hora horaUA;
            // If Hora cannot be built, the error is swallowed and dataUA is stored without an hour
            // set on it.
            try {
                horaUA = new Hora();                
                dataUA.setHora(horaUA);
            } catch (Exception e) {
//                Deixa cair a exception pois tentou usar a hora padrão do servidor                
            }
            objRet.setDataUltimaAlteracao(dataUA);
            objRet.setDescricao(dado.getDescricao().getValor());
            
            if (dado.getNome() != null && dado.getNome().getValor() != null &&
            	! dado.getNome().getValor().trim().equals("")
            )
            {
            	objRet.setNome(dado.getNome().getValor());            	
            }
            
            objRet.setNomeFracao(dado.getNomeFracao().getValor());
            objRet.setNomeFracaoPlural(dado.getNomeFracaoPlural().getValor());
            objRet.setNomePlural(dado.getNomePlural().getValor());
            objRet.setNumeroVersao(dado.getNumeroVersao());
            
            if (dado.getSimbolo() != null && dado.getSimbolo().getValor() != null &&
            	! dado.getSimbolo().getValor().trim().equals(""))
            {        	            	
            	objRet.setSimbolo(dado.getSimbolo().getValor());
            }
            
            objRet.setValorConversao(dado.getValorConversao().getValor());
        } catch (ExcecaoDataInvalida invalida) {
            throw new ExcecaoDadoInvalido("MMOE01");
        } catch (ExcecaoCodigoInvalido invalido) {
            throw new ExcecaoDadoInvalido("MMOE02");                
        } catch (ExcecaoNomeInvalido invalido) {
            throw new ExcecaoDadoInvalido("MMOE03");                    
        } catch (ExcecaoSimboloInvalido invalido) {
            throw new ExcecaoDadoInvalido("MMOE04");                    
        }
        
        return objRet;        
    }
	
}
