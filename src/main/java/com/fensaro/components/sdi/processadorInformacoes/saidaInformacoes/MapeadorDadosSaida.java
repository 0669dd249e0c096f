package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.mapeamento.MapeadorObjeto;
import com.fensaro.components.sdi.mapeamento.MapeadorObjetoExistente;
import com.fensaro.components.sdi.mapeamento.RepositorioMapeadorImplArquivo;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoCadastroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Classe com atributos e metodos para mapeamento de dados de saida,
 * comuns para descendentes.
 * 
 * O metodo atualizaCampoCheckSum calcula o checksum de acordo com o
 * definido nas configuracoes.
 */
public class MapeadorDadosSaida {

	//O atributo checksum eh necessariamente privado pois necessita
	//do metodo setChecksum para ser preenchido
	private CampoCheckSum[] checksum;

/**
 * MapeadorDadosSaida construtor.
 */
public MapeadorDadosSaida(ConcentradorCadastrosP2K concCadastros) {

}
/*
 *Este metodo atualiza o valor dos campos definidos como CheckSum, a partir da lista de detalhes
 *passados e dos valores existentes em campos de CheckSum
 */
public void atualizaCampoCheckSum(DetalheSDI[] detalhes){
	if (checksum!=null){//verifica se tem algo para fazer
		for (int k=0; k<checksum.length; k++){
			// The running total starts from the checksum field's current value. For example, a
			// start of 10 plus matching fields 5 and 7 stores 22.
			CSIBigDecimal cb = (CSIBigDecimal)checksum[k].getValor();
			CSIBigDecimal valor = cb;
			CSIDebug.println("cb="+cb.toString());
			for (int i=0; i<detalhes.length; i++){//todos os detalhes
				CampoArquivo[] d = detalhes[i].getListaCampo();//todos os campos deste detalhe
				for (int j=0; j<d.length; j++){
					// Fields are matched by external name, ignoring case; only
					// CampoNumericoSimples fields are added to the sum.
					if (d[j].getNomeExterno().equalsIgnoreCase(checksum[k].getCampoArquivo().getNomeExterno())){
						if (d[j] instanceof CampoNumericoSimples){
							CampoNumericoSimples campoNum = (CampoNumericoSimples)d[j];
							CSIBigDecimal valorCampoNum = (CSIBigDecimal)((CampoNumerico)campoNum).getValor();
							valor = valor.add(valorCampoNum);
						}//fim do if CampoNumericoSimples
					}//fim do if-2
				}//fim do for de todos os campos do detalhe
			}//fim do for principal afirmando qual campo
			//setando o valor do checksum agora com todos os valores somados
			checksum[k].setValor(new CSIBigDecimal(String.valueOf(valor)));
		}//fim do for para todos os checks sum
	}//fim do if para ver se existe algum checksum
}//fim do atualizaCampoCheckSum
/*
 *Define os campos de CheckSum usados no calculo
 */
public void setChecksum(CampoCheckSum[] ch){
	this.checksum = ch;
}

private IntMapeamentoComplementar mapComplementar = new MapeamentoComplementarPadrao();
public IntMapeamentoComplementar getMapComplementar() {
	return mapComplementar;
}
public void setMapComplementar(IntMapeamentoComplementar mapC) {
	mapComplementar = mapC;
}

public DetalheSDI[] fazMapeamento(DetalheSDI[] detalhes, Object objeto, int cadastro, CampoCheckSum[] camposChSum)
	throws	ExcecaoCadastroInvalido, ExcecaoDadoInvalido, ExcecaoValorCampoInvalido, SDIException {

	CSIDebug.println("MapeadorDadosSaida::fazMapeamento()::detalhes.length: "+detalhes.length);
	DetalheSDI[]	todosDetalhes = detalhes;		//array definicao original do SDI
	Object			objetoMapeado = null;			//objeto do qual serao recuperados os dados
	MapeadorObjeto	map = null;						//objeto que faz o mapeamento
	CampoArquivo[]	listaCampos = null;
	CampoArquivo	campo = null;

	try {
		// Wrappers that implement IntDados are unwrapped to their data; anything else is mapped as
		// it is.
		objetoMapeado = ((IntDados)objeto).getDados();
	}
	catch (ClassCastException cce) {
		objetoMapeado = objeto;
	}

	try{
		// The mapper is chosen by the class of the unwrapped object, not by the class of the
		// wrapper.
		map = RepositorioMapeadorImplArquivo.busca(objetoMapeado.getClass().getName());
	}catch(SDIIOException e){
		CSIDebug.println("");
		CSIDebug.println("####################################");
		CSIDebug.println("EXCECAO: ARQUIVO MAPEADOR NAO ENCONTRADO!");
		CSIDebug.println(e.getExcecaoOriginal());
		CSIDebug.println("####################################");
		CSIDebug.println("");
		throw e;
	}//fim catch

	for (int i = 0; i < detalhes.length; i++) {
		listaCampos = detalhes[i].getListaCampo();
		for (int j = 0; j < listaCampos.length; j++) {
			campo = listaCampos[j];
			// Class fields not flagged for processing have their mapped flag reset before mapping,
			// so no flag carries over from an earlier object.
			if (campo instanceof CampoClasse && !((CampoClasse) campo).getCampoProcessamento()) {
				campo.setFoiMapeado(false);
			}//fim if campo instanceof CampoClasse
		}//fim for j listaCampos
	}//fim for i detalhes

	if (map instanceof MapeadorObjetoExistente) {
		detalhes = ((MapeadorObjetoExistente)map).saida(detalhes, objetoMapeado);
	}
	else {
		detalhes = map.saida(detalhes, objetoMapeado);
	}
	
	CSIDebug.println("MapeadorDadosSaida::fazMapeamento()::Vai fazer o mapeamento complementar");

	CSIDebug.println("MapeadorDadosSaida::fazMapeamento()::getMapComplementar() = "+getMapComplementar().getClass().getName());
	
	// The complementary mapper receives the original object and the full, unmapped layout, so it
	// can find marker details that the mapping itself did not produce.
	detalhes = getMapComplementar().complementaMapeamento(detalhes, objeto, todosDetalhes);
	
	// The checksum is added up only after complementing, so it also sums the fields of any marker
	// details that were inserted.
	atualizaCampoCheckSum(detalhes);
	
	
	return detalhes;
}

public MapeadorDadosSaida() {
}
}
