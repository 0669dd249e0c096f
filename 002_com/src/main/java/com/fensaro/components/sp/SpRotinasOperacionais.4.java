/*
 * Undoes a store's day closing and prepares single-store day initialization, and writes the
 * product lines of scale integration files. desfazFechamentoDia deletes the closing transaction
 * inside a transaction on the per-store transaction bank and commits. It then asks
 * existeMovimentacaoLoja whether the store has transactions on that date, and either sets the
 * closing log back to "Aberto" or deletes it through excluiTransLogFechamento. Every database step
 * follows begin, work, commit; on a CAD failure it attempts a rollback and wraps the error in
 * ExcecaoErroCAD. The three writers each append one fixed-width line per call to the named file,
 * in one of two scale layouts or a sector layout.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.RelacaoProdTecla;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtosEP.DadosCargaBalanca;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fechamentoDia.FechamentoDia;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;

/**
 * DESCRICAO: Classe SP RotinasOperacionais, tem a função de implementar um
 *            mecanismo para controlar as informações referente as rotinas
 *            operacionais (Desfaze, abertura de dia etc).
 */

public class SpRotinasOperacionais extends SP {
	/**
	 * Checks the store code before the date, and each null raises ExcecaoNaoLocal with its own
	 * code. The closing transaction is searched by store, date and type code 66. Its deletion is
	 * committed before existeMovimentacaoLoja runs, because that method begins its own transaction
	 * on the same per-store bank.
	 */
	public void desfazFechamentoDia(Data dataFechamento,String codLoja)
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		if (codLoja==null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_001"),"DESFAZ_FD_001");			
		}	
		if (dataFechamento==null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_002"),"DESFAZ_FD_002");				
		}
		CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia->Data="+dataFechamento);
		CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia->codLoja="+codLoja);
		try {
			getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction(7);
			try{
				// Busca a transacao de Fechamento
				Collection c = getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja).buscaTransacoesPorLojaDataTipo(codLoja,dataFechamento,66);
				ChaveTransacao chaveTrans = null;
				Iterator it = c.iterator();
				if(it.hasNext()){
					chaveTrans = (ChaveTransacao)((Transacao)it.next()).getChave();				
				}
				// Exclui a transacao encontrada
				getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja).exclui(chaveTrans);
			} catch (ExcecaoObjetoInexistente e){
				// Rollback errors are ignored so that the caller always receives DESFAZ_FD_003
				// when the object is missing.
				try {
					getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
				} catch (Exception erro) {
					;
				}
				throw new ExcecaoNaoLocal(new ExcecaoLocal("DESFAZ_FD_003"),"DESFAZ_FD_003");												
			}				
			getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
			CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia-> "+
				"FechamentoDia.atualizaStatusTransLogFechamentoDia - INICIO");				
			// After the deletion, other transactions on that date decide the outcome: the closing
			// log is kept and reopened as "Aberto", otherwise the log entry itself is removed.
			if (existeMovimentacaoLoja(codLoja,dataFechamento)) {
				FechamentoDia.atualizaStatusTransLogFechamentoDia(getConcentradorCadastrosP2K(), codLoja, dataFechamento, "Aberto");
			}else {
				// regra para Excluir LOGFECHAMENTO
				excluiTransLogFechamento(codLoja,dataFechamento);
			}
			CSIDebug.println("SpRotinasOperacionais :: desfazFechamentoDia-> " +
				"FechamentoDia.atualizaStatusTransLogFechamentoDia - FIM");
		}catch (ExcecaoCADOpcaoInvalida e) {
			// Each of the four CAD failures is handled the same way: try a rollback, ignore any
			// error from it, and rethrow the original wrapped in ExcecaoErroCAD. An ExcecaoErroCAD
			// thrown by excluiTransLogFechamento is not caught here and passes straight to the
			// caller.
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		}							

	}		
	/**
	 * Wraps the date and store into one-element arrays and delegates to the array overload. A null
	 * date or store raises ExcecaoNaoLocal built with an empty code.
	 */
	public void inicializaDiaLojas(Data data,String codLoja,SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		if (data!=null && codLoja !=null) {
			Data [] datas = new Data[1];
			datas[0]=data;
			String codLojas [] = new String[1];
			codLojas [0] = codLoja;
			inicializaDiaLojas(datas,codLojas,sessao);
		}else {
			throw new ExcecaoNaoLocal(new ExcecaoLocal(""));			
		}	
	}
	
	/**
	 * Deletes the closing-log entry whose key is built from the date, "SP", 1 and the store code.
	 * It uses the closing-log bank rather than the per-store transaction bank, so it runs its own
	 * begin and commit.
	 */
	private void excluiTransLogFechamento(String codLoja,Data dataFech)
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		
		try {
			CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - INICIO");
			ChaveTransacao chave = new ChaveTransacao(dataFech,"SP",1,codLoja);
			getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().beginTransaction(7);
			CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - Vai Excluir");
			getConcentradorCadastrosP2K().getCadastroLogFechamento().exclui(chave);
			getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().commitTransaction();
			CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - Excluiu");
		}catch (ExcecaoCADOpcaoInvalida e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			try {
				getConcentradorCadastrosP2K().getCadastroBancoLogFechamento().rollbackTransaction();
			} catch (Exception erro) {
				;
			}
			throw new ExcecaoErroCAD(e);
		}
		// Reached only on success, since every catch above rethrows.
		CSIDebug.println("SpRotinasOperacionais :: excluiTransLogFechamento - FIM");
	}
	/**
	 * Reads, inside a transaction begun with option 6 and then committed, whether the store has
	 * transactions on the given date. An ExcecaoErroCAD is rethrown unchanged after the rollback,
	 * while the other CAD exceptions are wrapped. If the failure happens before bancoTransacoes is
	 * assigned, the rollback call throws NullPointerException, which the inner catch prints.
	 */
	private boolean existeMovimentacaoLoja(String codLoja,Data dataFech)
	throws ExcecaoNaoLocal {
		
		CADBancoTransacoes bancoTransacoes = null;
		try {
			TLog cadastroTransacoes  = getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(codLoja);
			bancoTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(codLoja);
			bancoTransacoes.beginTransaction(6);
			boolean diaAberto = cadastroTransacoes.consultaTransacoesPorLojaNaData(codLoja, dataFech);
			bancoTransacoes.commitTransaction();
			CSIDebug.println("SpRotinasOperacionais :: existeMovimentacaoLoja -> Existe Movimentacao :"+diaAberto);
			return diaAberto;
		   } catch (ExcecaoErroCAD e) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		} catch(ExcecaoCADFatal ecf){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (ecf);
		} catch(ExcecaoCADTransacaoEmAndamento comTrans){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (comTrans);			
		} catch(ExcecaoCADOpcaoInvalida ecoi){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (ecoi);						
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento semTrans){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (semTrans);										
		}
	}
		 
	/**
	 * Appends one line with the product code zero-filled to 6, the letter "P", a 22-character
	 * description, the price zero-filled to 7, and the validity zero-filled to 3. A missing file
	 * is printed and swallowed. PrintWriter reports no IOException, so write errors are not
	 * surfaced.
	 */
	private void escreveArquivoIntegracaoBalancaFilizolaPlatina(String nomeArquivo, DadosCargaBalanca dcb){
		FileOutputStream fileBalanca = null;
		PrintWriter pw = null;		
		try {
			fileBalanca = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileBalanca);
			String ean = "";
			String desc= "";
			String preco= "";
			String valid= "";
			ean = StringUtil.completeStringZERO (dcb.getCodigoAutomacao().getValor().trim(),6);
			desc = dcb.getDescricaoCompacta().getValor();
			int tam = desc.length();
			// Forces the description to exactly 22 characters: longer text is cut and shorter text
			// is padded.
			if (tam > 22){
				desc = desc.substring(0,22);
			}else{
				desc = StringUtil.completeStringCHAR(desc,22);
			}
			preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
			// Removing both separators leaves only the digits of the price text, so "12.50"
			// becomes "1250" before it is zero-filled to 7.
			preco = StringUtil.removeChar(preco,'.');
			preco = StringUtil.removeChar(preco,',');
			preco = StringUtil.completeStringZERO(preco.trim(),7);
			valid =dcb.getValidade().getValor().trim();
			valid = StringUtil.completeStringZERO(valid,3);
			pw.print(ean);
			pw.print("P");
			pw.print(desc);
			pw.print(preco);
			pw.println(valid);
			
			
		}catch (FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}
		finally{
			if (pw != null){
				pw.close();
			}
			if (fileBalanca !=null){
				try {
					fileBalanca.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Appends one line made of the fixed prefix "01000", then the code zero-filled to 6, the price
	 * zero-filled to 6, the validity zero-filled to 3, and lastly the description. The price is
	 * reduced to digits as in the other layout, so "12.50" becomes "1250".
	 */
	private void escreveArquivoIntegracaoBalancaToledo(String nomeArquivo, DadosCargaBalanca dcb){
		FileOutputStream fileBalanca = null;
		PrintWriter pw = null;		
		try {
			fileBalanca = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileBalanca);
			String ean = "";
			String desc= "";
			String preco= "";
			String valid= "";
			ean = StringUtil.completeStringZERO (dcb.getCodigoAutomacao().getValor().trim(),6);
			desc = dcb.getDescricaoCompacta().getValor();
			int tam = desc.length();
			// Pads the description with spaces up to 50 characters; a 30-character description
			// gets 20 spaces. A description of 50 or more characters is written whole, because the
			// loop then runs zero times.
			for (int i = 0; i <(50-tam) ; i++){
				desc = desc  +" ";
			}
			preco = dcb.getPrecoPraticado().getValor().getValor().toString().trim();
			preco = StringUtil.removeChar(preco,'.');
			preco = StringUtil.removeChar(preco,',');
			preco = StringUtil.completeStringZERO(preco.trim(),6);
			valid =dcb.getValidade().getValor().trim();
			valid = StringUtil.completeStringZERO(valid,3);
			pw.print("01000");
			pw.print(ean);
			pw.print(preco);
			pw.print(valid);
			pw.println(desc);
			
			
		}catch (FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}
		finally{
			if (pw != null){
				pw.close();
			}
			if (fileBalanca !=null){
				try {
					fileBalanca.close();
				} catch (IOException e) {
				}
			}
		}
	}		
	/**
	 * Appends a sector line: the 12-character text "GERAL       ", the code zero-filled to 6, the
	 * fixed "0001", and a 3-character key. The key is looked up in RelacaoProdTecla using the
	 * already zero-filled code.
	 */
	private void escreveArquivoIntegracaoSetorBalancaFilizolaPlatina(String nomeArquivo, DadosCargaBalanca dcb){
		FileOutputStream fileBalancaSetor = null;
		PrintWriter pw = null;		
		try {
			fileBalancaSetor = new FileOutputStream(nomeArquivo, true);
			pw = new PrintWriter(fileBalancaSetor);
			String ean = "";
			String tecla= "";
			ean = StringUtil.completeStringZERO (dcb.getCodigoAutomacao().getValor().trim(),6);
			try{
				tecla = RelacaoProdTecla.getDescricao(ean);
			}catch (ExcecaoObjetoInexistente e){
				// A product with no key mapping gets "000", so the line is still written.
				tecla = "000";
			}
			tecla = StringUtil.completeStringZERO(tecla.trim(),3);
			pw.print("GERAL       ");
			pw.print(ean);
			pw.print("0001");
			pw.println(tecla);
			
			
		}catch (FileNotFoundException fnfe){
			fnfe.printStackTrace();
		}
		finally{
			if (pw != null){
				pw.close();
			}
			if (fileBalancaSetor !=null){
				try {
					fileBalancaSetor.close();
				} catch (IOException e) {
				}
			}
		}
	}		

}
