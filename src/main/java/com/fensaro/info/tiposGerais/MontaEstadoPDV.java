/*
 * Turns DadosEstadoPDV request data into EstadoPDV records kept in a CadastroEstadosPDV store.
 * getChave and tipoEsperado check the input and derive the key. monta builds a new record for
 * inclui, and altera loads the stored record and copies the flagged fields into it for atualiza.
 * exclui first asks CadastroEstadosMacroOperacoes whether a macro operation still uses the state,
 * and refuses the delete if so. Both stores are set in the constructor and shared by all
 * operations, and getBancosUtilizados maps each operation code to the database transaction it
 * needs.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.DadosEstado;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

/**
 * Manutencao dos dados de estados do PDV.
 */
public class MontaEstadoPDV implements IntManutencaoDados {
/**
 * Store of PDV states; every lookup, insert, update, existence check and delete in this class goes
 * through it.
 */
private CadastroEstadosPDV cadEstadosPDV;
/**
 * Used only by exclui, to check whether a macro operation still refers to the state being deleted.
 */
private CadastroEstadosMacroOperacoes cadEstadosMacroOperacoes;

/**
 * Leaves both stores null, so outside code can build this class only through the two-argument
 * constructor.
 */
private MontaEstadoPDV() {
	// Construtor privado
}
/**
 * Goes through the protected setters, so a subclass can supply either store differently.
 */
public MontaEstadoPDV(CadastroEstadosPDV newCadEstados,CadastroEstadosMacroOperacoes newCadEstadosMacroOperacoes) {
    setCadEstadosPDV(newCadEstados);
    setCadEstadosMacroOperacoes(newCadEstadosMacroOperacoes);
}
/**
 * Aplica ao estado cadastrado os campos marcados para alteracao.
 * @return ObjetoCadastro
 * @param dado DadosGerais
 */
public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoInexistente {
	// The start date is checked before the key or the type, so a missing date fails with TG42 even
	// when the rest of the input is also bad.
	if (dado.getDataInicioValidade()==null || dado.getDataInicioValidade().getValor()==null)
		throw new ExcecaoDadoInvalido("TG42", null, "Data de início de validade não informada.");
	
	// getChave runs tipoEsperado, so any input other than DadosEstadoPDV fails here with TG40 and
	// the cast on the next line holds. The object returned by busca is the one changed below and
	// returned.
	EstadoPDV estado = (EstadoPDV)cadEstadosPDV.busca((ChaveString)getChave(dado));
	DadosEstadoPDV dadoEstadoPDV = (DadosEstadoPDV)dado;

	// When checaVersao is true, the caller's version must equal the stored one: stored 3 and sent
	// 2 fails with ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido. When it is false, any
	// version is accepted.
	if (checaVersao && estado.getNumeroVersao() != dadoEstadoPDV.getNumeroVersao())
		throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

	// A new start date earlier than the stored one, compared without the time of day, is rejected
	// with TG43.
	if(dadoEstadoPDV.getDataInicioValidade().getValor().depoisSemHora(estado.getDataInicioValidade()))
		throw new ExcecaoDadoInvalido("TG43");
		
	//atualiza descricao
    if(dadoEstadoPDV.getDescricao() != null && dadoEstadoPDV.getDescricao().getValor() != null) {
		// Each field follows the same rule: it is copied only when its wrapper and value are both
		// non-null and its altera flag is set, so a null value never clears a stored field.
		if(((Dado)dadoEstadoPDV.getDescricao()).getAltera())
			((Estado)estado).setDescricao(dadoEstadoPDV.getDescricao().getValor());
    }
    if(dadoEstadoPDV.getEstadoImpressora() != null && dadoEstadoPDV.getEstadoImpressora().getValor() != null) {
		if(((Dado)dadoEstadoPDV.getEstadoImpressora()).getAltera())
			estado.setEstadoImpressora(dadoEstadoPDV.getEstadoImpressora().getValor());
    }   
    if(dadoEstadoPDV.getMascaraDisplay() != null && dadoEstadoPDV.getMascaraDisplay().getValor() != null) {
		if(((Dado)dadoEstadoPDV.getMascaraDisplay()).getAltera())
			estado.setMascaraDisplay(dadoEstadoPDV.getMascaraDisplay().getValor());
    } 
    if(dadoEstadoPDV.getMensagemDisplay() != null && dadoEstadoPDV.getMensagemDisplay().getValor() != null) {
		if(((Dado)dadoEstadoPDV.getMensagemDisplay()).getAltera())
			estado.setMensagemDisplay(dadoEstadoPDV.getMensagemDisplay().getValor());
    }
    // The last-change date follows the same rule, and the setter's ExcecaoDataInvalida is rethrown
    // as ExcecaoDadoInvalido so callers handle a single exception type.
    if(dado.getDataUltimaAlteracao() != null && dado.getDataUltimaAlteracao().getValor() != null){
    	if(((Dado)dado.getDataUltimaAlteracao()).getAltera()){
	try {
			estado.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor()); 
	} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
	    }
	}
    }
	// Only the object is changed here and the version number is not touched; atualiza is the path
	// that writes it to the store.
	return estado;
}
/**
 * Altera o estado e grava no cadastro.
 * @param dado DadosGerais
 */
public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoInexistente {
    // All checks run inside altera, so nothing is written when any of them fails.
    EstadoPDV estado = (EstadoPDV)altera(dado, checaVersao);
	cadEstadosPDV.atualiza(estado);
}
/**
 * @return true se o estado existir no cadastro
 */
public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido,ExcecaoErroCAD{
    // A wrong type or a missing state raises ExcecaoDadoInvalido (TG40 or TG35) rather than
    // returning false.
    return cadEstadosPDV.consulta((ChaveString)getChave(dado));
}
/**
 * Exclui o estado, desde que nao seja referenciado por macro operacoes.
 * @param dado DadosGerais
 */
public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoInexistente {
	// Starts as true, so if the reference check throws, the exception is only logged and the
	// delete is still refused with SDIPIE10.
	boolean intRef = true;
    CSIDebug.println("MontaEstadoPDV::exclui(DadosGerais) - INICIO");
    ChaveString chave = (ChaveString)getChave(dado);
	try{
	    intRef = cadEstadosMacroOperacoes.consultaEstado(chave);
	}catch(Exception e){
    	CSIDebug.println("MontaEstadoPDV::exclui(DadosGerais) - Excecao na consulta de integridade referencial");
    	CSIDebug.println(e);
    	e.printStackTrace();
	}
	if(intRef){
		CSIDebug.println("MontaEstadoPDV::exclui(DadosGerais) - Erro de integridade referencial.");
	    throw new ExcecaoIntegridadeReferencial("SDIPIE10");
	}
	// Reached only when consultaEstado returned false.
	cadEstadosPDV.exclui(chave);
    CSIDebug.println("MontaEstadoPDV::exclui(DadosGerais) - INICIO");
}
/**
 * @return Chave
 * @param dado DadosGerais
 */
public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
    ChaveString chave = null;
    // The type check comes first, so a wrong type yields TG40 before a missing state can yield
    // TG35.
    tipoEsperado(dado);
    if(((DadosEstadoPDV)dado).getEstado() == null || ((DadosEstadoPDV)dado).getEstado().getValor() == null)
        throw new ExcecaoDadoInvalido("TG35");
    chave = new ChaveString(((DadosEstadoPDV)dado).getEstado().getValor());
    return chave;
}
/**
 * @param dado DadosGerais
 */
public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD,ExcecaoObjetoJaExistente {
	// tipoEsperado lets only DadosEstadoPDV through monta, and that branch produces an EstadoPDV,
	// so this cast holds.
	EstadoPDV estado = (EstadoPDV)monta(dado);
    cadEstadosPDV.inclui(estado);
}
/**
 * Cria um objeto de negócio do Modelo (Estado) para ser persistido.
 * @return ObjetoCadastro
 * @param dadosGerais DadosGerais
 */
 
public ObjetoCadastro monta(DadosGerais dadosGerais) throws ExcecaoErroCAD, ExcecaoDadoInvalido{
        ObjetoCadastro objCadastro;
        
        // Runs before the start-date check, so a wrong type yields TG40 rather than TG41.
        tipoEsperado(dadosGerais);
        CSIDebug.println("MontaEstado::monta() - INICIO");
        
    if(dadosGerais.getDataInicioValidade()==null || dadosGerais.getDataInicioValidade().getValor()==null)
        throw new ExcecaoDadoInvalido("TG41", null, "Data de início de validade não informada.");

        
        if (dadosGerais instanceof DadosEstadoPDV){
                CSIDebug.println("MontaEstado::monta() - O dado recebido eh um DadosEstadoPDV");
                objCadastro = null;
                DadosEstadoPDV dado = (DadosEstadoPDV)dadosGerais;
                if(dado.getEstado() == null){
                     CSIDebug.println("MontaEstado::monta() - O estado eh null!");
                     throw new ExcecaoDadoInvalido();
                }
                EstadoPDV estado = null;
                try{
                        CSIDebug.println("MontaEstado::monta() - Instanciando um EstadoPDV");
                        CSIDebug.println("MontaEstado::monta() - estado = " + dado.getEstado().getValor());
                        CSIDebug.println("MontaEstado::monta() - mensagem display = " + dado.getMensagemDisplay().getValor());
                        CSIDebug.println("MontaEstado::monta() - mascara display = " + dado.getMascaraDisplay().getValor());
                        // The state, display message and mask go to the constructor. Printer state
                        // and description are set afterwards, and only when their wrappers are
                        // present. ExcecaoEstadoInvalido from any of these calls becomes
                        // ExcecaoDadoInvalido.
                        estado = new EstadoPDV(dado.getEstado().getValor(), dado.getMensagemDisplay().getValor(), dado.getMascaraDisplay().getValor());
                        if(dado.getEstadoImpressora() != null){
                            CSIDebug.println("MontaEstado::monta() - O estadoImpressora eh null");
                            estado.setEstadoImpressora(dado.getEstadoImpressora().getValor());
                        }
                        if(dado.getDescricao() != null){
                                CSIDebug.println("MontaEstado::monta() - A descricao eh null");
                                estado.setDescricao(dado.getDescricao().getValor());
                        }                       
                }catch(ExcecaoEstadoInvalido e){
                        throw new ExcecaoDadoInvalido(e);
                }
                objCadastro =  estado;
                
        }
        else if(dadosGerais instanceof DadosEstado){
                CSIDebug.println("MontaEstado::monta() - O dado recebido eh um DadoEstado");
                objCadastro = null;
                DadosEstado dado = (DadosEstado)dadosGerais;
                if(dado.getEstado() == null){
                     CSIDebug.println("MontaEstado::monta() - O estado eh null!");
                     throw new ExcecaoDadoInvalido();
                }
                Estado estado = null;
                try{
                        CSIDebug.println("MontaEstado::monta() - Instanciando um Estado");
                        estado = new Estado(dado.getEstado().getValor());
                        if(dado.getDescricao() != null){
                                CSIDebug.println("MontaEstado::monta() - A descricao eh null");
                                estado.setDescricao(dado.getDescricao().getValor());
                        }
                }catch(ExcecaoEstadoInvalido e){
                        throw new ExcecaoDadoInvalido(e);
                }
                objCadastro =  estado;
        }
        else{
                CSIDebug.println("MontaEstado::monta() - O dado recebido eh de um tipo desconhecido");
                objCadastro = null;
        }
        
        // Both dates are applied after the object is built, whichever branch built it. A null
        // last-change value makes the base setter throw ExcecaoDataInvalida, which is rethrown as
        // ExcecaoDadoInvalido.
        if(objCadastro != null){
                try {
                        objCadastro.setDataInicioValidade(dadosGerais.getDataInicioValidade().getValor());
                        objCadastro.setDataUltimaAlteracao(dadosGerais.getDataUltimaAlteracao().getValor());
                }catch (ExcecaoDataInvalida e){
                        throw new ExcecaoDadoInvalido(e);
                }
        }
        
        CSIDebug.println("MontaEstado::monta() - FIM");
     return objCadastro;
}
protected void setCadEstadosMacroOperacoes(CadastroEstadosMacroOperacoes newCadEstadosMacroOperacoes) {
	cadEstadosMacroOperacoes = newCadEstadosMacroOperacoes;
}
protected void setCadEstadosPDV(CadastroEstadosPDV newCadEstados) {
	cadEstadosPDV = newCadEstados;
}
/**
 * Verifica se o dado usado como parametro eh do tipo esperado (DadosEstadoPDV).
 * Caso o tipo de objeto do parametro nao seja do tipo esperado, eh devolvida uma ExcecaoDadoInvalido,
 * que sera usada dentro do processo de validacao. Dessa forma, a execucao do processamento eh interrompida
 * logo no inicio da operacao atual.
 * @param dadoRecebido
 * @return True se for do tipo esperado
 * @throws ExcecaoDadoInvalido
 */
private boolean tipoEsperado(DadosGerais dadoRecebido) throws ExcecaoDadoInvalido{
        // The method either returns true or throws; callers ignore the boolean and rely on the
        // exception.
        if(!(dadoRecebido instanceof DadosEstadoPDV)){
                throw new ExcecaoDadoInvalido("TG40", "EstadoPDV", null, null);
        }
        return true;
}
	/**
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getBancosUtilizados(int, com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int tipoOperacao,
			DadosGerais dado) throws ExcecaoParametroInvalido {
				TipoTransacaoBanco[] arBanco;

				// Codes 1, 2 and 3 give a one-element array holding TipoTransacaoBanco(107, 7).
				// Codes 6, 1005, 1006 and 1007 give TipoTransacaoBanco(107, 6). Any other code
				// throws ExcecaoParametroInvalido.
				switch(tipoOperacao){
					case 1:
					case 2:
					case 3:
						arBanco = new TipoTransacaoBanco[1];
						arBanco[0] = new TipoTransacaoBanco(107, 7);
						break;
									
					case 6:
					case 1005:
					case 1006:
					case 1007:
						arBanco = new TipoTransacaoBanco[1];
						arBanco[0] = new TipoTransacaoBanco(107, 6);
						break;
					
					default:
						throw new ExcecaoParametroInvalido();
					
				}				
				return arBanco;
	}
}
