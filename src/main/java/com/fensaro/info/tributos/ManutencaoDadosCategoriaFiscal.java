/*
 * Maintains fiscal category records. Each public operation requires a DadosCategoriaFiscal, builds
 * a ChaveString key from its code, and delegates to a category repository obtained from
 * FabricaDALGeral. MontadorValidadorCategoriaFiscal turns the incoming data into a CategoriaFiscal
 * before inserts and updates. An update can first check the stored version, then either saves the
 * whole object or saves the flat record and replays per-figure operations on the category's fiscal
 * figure links. When a repository ExcecaoErroCAD is caused by a referential integrity error,
 * callers get ExcecaoDadoInvalido with the cause's code instead.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class ManutencaoDadosCategoriaFiscal extends ManutencaoDadosGerais{
	private MontadorValidadorCategoriaFiscal montador;
	/**
	 * Error code raised when the repository reports a figure link as already existing.
	 */
	private static final String FIGURA_EXISTENTE = "TB29";
	/**
	 * Error code raised when the repository reports ExcecaoObjetoInexistente while editing a
	 * figure link.
	 */
	private static final String FIGURA_INEXISTENTE = "TB21";
	
	private IntRepositorioCategoriaFiscal repositorio;
	
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * When checaVersao is true, the caller's version must still match the stored one and the full
	 * object is saved. When it is false, the flat record is saved and each element of the figure
	 * vector is applied according to its own operation.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if(dado == null || !(dado instanceof DadosCategoriaFiscal)){
			throw new ExcecaoDadoInvalido("TG40","DadosCategoriaFiscal",null);			
		} 
		
		DadosCategoriaFiscal dadosCateg = (DadosCategoriaFiscal)dado;
		Chave chave = getChave(dadosCateg);				
								
		try{
			//Checa se tem versao atualizada (concorrencia, o registro deve nao ter sido alterado por outro usuario)
			if (checaVersao && !repositorio.versaoRegNaoAtualizado(dadosCateg.getNumeroVersao(),chave)) {
				// Thrown before assembly or any write, so a stale edit leaves the stored record
				// untouched.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		}catch (ExcecaoCADFatal e) { 
			// Fatal errors from the version lookup are rewrapped as ExcecaoErroCAD, the checked
			// type this method declares.
			throw new ExcecaoErroCAD(e); 
		}
			
		//Montar o objeto
		CategoriaFiscal objeto = montador.montaCategoriaFiscal(dadosCateg);
		// The stored version is one above the assembled object's version, e.g. data assembled at 3
		// is saved as 4.
		objeto.setNumeroVersao(objeto.getNumeroVersao()+ 1);
				
		try{
			if (checaVersao) {
				CSIDebug.println("ManutencaoDadosCatFiscal::atualiza()::atualizacao provinda de tela");
				
				//Atualiza o Objeto no Repositorio de Categoria Fiscal
				repositorio.atualiza(objeto);									
			}else{
				CSIDebug.println("ManutencaoDadosCatFiscal::atualiza()::atualizacao provinda de importacao");		
				
				//Atualiza o Objeto no Repositorio de Categoria Fiscal; as figuras fiscais sao tratadas a seguir
				repositorio.atualizaFlat(objeto);
				
				// The cast assumes the assembled object keeps the ChaveString key built from the
				// category code.
				ChaveString chaveCategoria = (ChaveString)objeto.getChave();
				String codigoFigura;
				// Stays null when the data is not ICMS, ISS or IPI, or when its figure field is
				// unset; in that case no link is touched.
				Vector figuras = null;
				if (dadosCateg instanceof DadosCategoriaFiscalICMS){
					if (((DadosCategoriaFiscalICMS)dadosCateg).getFigurasFiscais() != null)
						figuras = ((DadosCategoriaFiscalICMS)dadosCateg).getFigurasFiscais().getValor();
				}else if (dadosCateg instanceof DadosCategoriaFiscalISS){
					if (((DadosCategoriaFiscalISS)dadosCateg).getFigurasFiscais() != null)
						figuras = ((DadosCategoriaFiscalISS)dadosCateg).getFigurasFiscais().getValor();
				}else if (dadosCateg instanceof DadosCategoriaFiscalIPI){
					if (((DadosCategoriaFiscalIPI)dadosCateg).getFigurasFiscais() != null)
						figuras = ((DadosCategoriaFiscalIPI)dadosCateg).getFigurasFiscais().getValor();
				}
				
				// Each element must be a DadoOpcaoVetorGeral or the casts below throw
				// ClassCastException. An operation name other than the three tested is skipped
				// silently.
				if (figuras != null && !figuras.isEmpty()){
					for (int i=0;i<figuras.size();i++){							
						DadoOpcaoVetor dadoOpVetor =(DadoOpcaoVetor)figuras.get(i);
						String tipoOperacao = ((DadoOpcaoVetorGeral)dadoOpVetor).getTipoOperacao();
						codigoFigura = dadoOpVetor.getCodigo();
						ChaveString chaveFig = new ChaveString(codigoFigura);
						try{												
							if (tipoOperacao.equals("inclusao")){
								//Inclui o relacionamento com a Figura Fiscal
								repositorio.incluiRelacionamentoFiguraFiscal(chaveCategoria,chaveFig);
							}else if (tipoOperacao.equals("exclusao")){
								//Exclui o relacionamento com a Figura Fiscal
								repositorio.excluiRelacionamentoFiguraFiscal(chaveCategoria,chaveFig);
							}else if (tipoOperacao.equals("alteracao")){
								//Recria o relacionamento com a Figura Fiscal
								repositorio.excluiRelacionamentoFiguraFiscal(chaveCategoria,chaveFig);
								// Alteration deletes and then re-inserts the same pair. If the
								// delete raises ExcecaoObjetoInexistente, the insert is never
								// reached and the error surfaces with FIGURA_INEXISTENTE.
								repositorio.incluiRelacionamentoFiguraFiscal(chaveCategoria,chaveFig);
							} 
						}catch(ExcecaoObjetoJaExistente eoje){
							// Any failure ends the loop, so links earlier in the vector are
							// already written while later ones are not.
							throw new ExcecaoDadoInvalido(FIGURA_EXISTENTE,eoje);								
						}catch(ExcecaoObjetoInexistente eoie){
							throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE,eoie);
						}								
					}																
				}					
			}			
		}catch (ExcecaoErroCAD e) {
			// Only a referential integrity cause becomes a data error carrying the cause's code;
			// every other repository error is rethrown unchanged.
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else
				throw e;
		}
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		if(dado == null || !(dado instanceof DadosCategoriaFiscal)){
			throw new ExcecaoDadoInvalido("TG40","DadosCategoriaFiscal",null);			
		} 
		
		Chave chave = getChave(dado);
	
		return repositorio.consulta(chave);		
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if(dado == null || !(dado instanceof DadosCategoriaFiscal)){
			throw new ExcecaoDadoInvalido("TG40","DadosCategoriaFiscal",null);			
		} 
		
		Chave chave = getChave(dado);
		
		repositorio.exclui(chave);		
	}

	/**
	 * Any failure while casting or reading the code, such as a null code, is reported as
	 * ExcecaoDadoInvalido wrapping an ExcecaoLocal that holds the cause.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        try {
        	DadosCategoriaFiscal dados = (DadosCategoriaFiscal)dado;
            return new ChaveString(dados.getCodigo().getValor());
        } catch (Exception e) {
            throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
        }
	}

	/**
	 * A duplicate key reaches the caller as ExcecaoObjetoJaExistente from the repository, while
	 * referential integrity failures become ExcecaoDadoInvalido.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		if(dado == null || !(dado instanceof DadosCategoriaFiscal)){
			throw new ExcecaoDadoInvalido("TG40","DadosCategoriaFiscal",null);			
		} 
		
		DadosCategoriaFiscal dados = (DadosCategoriaFiscal)dado;
		
		CategoriaFiscal objeto = montador.montaCategoriaFiscal(dados);
		
		try{
			//Inclui o Objeto no Repositorio de Categoria Fiscal
			repositorio.inclui(objeto);							
			
		}catch (ExcecaoErroCAD e) {
			if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial)
				throw new ExcecaoDadoInvalido(e.getExcecaoOriginal().getCodigo());
			else
				throw e;
		}
	}

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
		return null;
	}

	/**
	 * Manual run: reads category "10" inside one committed transaction, then inserts that same
	 * data inside a second transaction. As the comments note, a transaction must be open around
	 * repository use.
	 */
	public static void main (String[] args) throws Exception{

		//Instancia uma interface às classes de persistência
		ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
		
		//Obtem um referencia de tabela para manipulação de objetos
		CadastroCategoriasFiscais cadOO = concP2k.getCadastroCategoriasFiscais();
	
		com.fensaro.util.CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
	
		//Inicia um transação (Obrigatório para uso de CADs)
		concP2k.getCadastroBancoProdutos().beginTransaction(6);
	
		//Obtem um objeto do cadastro existente em banco de dados (caso "10" exista)
		CategoriaFiscal exOO = cadOO.busca(new ChaveString("10"));
	
		//Salva as alterações realizado (Obrigatório)
		concP2k.getCadastroBancoProdutos().commitTransaction();
    
		//Inicia um transação (Obrigatório para uso de CADs que alterem o banco)
		com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().beginTransaction(7);
		new ManutencaoDadosCategoriaFiscal().inclui(exOO.getDados());
		
		//Salva as alterações realizado (Obrigatório)
		com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().commitTransaction();
		
		com.fensaro.util.CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
	}      
    
	/**
	 * Both collaborators are resolved here. Any failure, including one from the singleton lookup,
	 * becomes ExcecaoCADFatal and no instance is produced.
	 */
	public ManutencaoDadosCategoriaFiscal() throws ExcecaoCADFatal{
		try {
			montador = MontadorValidadorCategoriaFiscal.getMyInstance();
			repositorio = FabricaDALGeral.getCadastroCategoriaFiscal();
		}catch(Exception e){			
			throw new ExcecaoCADFatal(e);						
		} 				
	}
}
